/*
 * One event-bus message: an int type that receivers use to tell events apart, and an Object
 * payload they must cast themselves.
 */
package app.helper.event;

/**
 * 事件总线消息：type 区分事件，data 为附带数据
 */
public class EventMessage {
    public int type;
    public Object data;

    public EventMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
