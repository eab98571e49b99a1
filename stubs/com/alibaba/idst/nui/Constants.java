// Stand-in for the cloud speech SDK's constants.
package com.alibaba.idst.nui;

public class Constants {
    public enum LogLevel { LOG_LEVEL_VERBOSE }

    public enum NuiEvent { EVENT_FILE_TRANS_UPLOAD_PROGRESS, EVENT_FILE_TRANS_RESULT }
}
