/*
 * Holds a fixed table of text lines, each shaped like a line of a Gradle build script. The class
 * has no methods and only stores these strings. The trailing number comments give each entry's
 * index, from 0 to 38.
 */
package app.ui;

public final class GradleDependencies {

    /**
     * Entries 0 to 37 are four-space-indented lines of the form implementation followed by a
     * quoted coordinate. Entry 37 instead names a local project path, and entry 34 has two spaces
     * after implementation. Entry 38 is an eight-space-indented if line that tests whether a line
     * contains the word implementation. Blank lines between groups add no entries, so indexes run
     * without gaps: entry 19 is followed directly by 20. The final modifier fixes only the array
     * reference, so code with access can still overwrite single elements.
     */
    public static final String[] dependencyLines = new String[]{
            "    implementation fileTree(include: ['*.jar', '*.aar'], dir: 'libs')",//0
            "    implementation 'androidx.appcompat:appcompat:1.1.0'",//1
            "    implementation 'androidx.constraintlayout:constraintlayout:1.1.3'",//2
            "    implementation 'androidx.legacy:legacy-support-v4:1.0.0'",//3
            "    implementation 'com.google.android.material:material:1.2.1'",//4
            "    implementation 'androidx.multidex:multidex:2.0.1'",//5
            "    implementation 'androidx.recyclerview:recyclerview:1.1.0'",//6
            "    implementation 'com.jakewharton:butterknife:10.1.0'",//7
            "    implementation 'com.trello:rxlifecycle-components:0.6.1'",//8
            "    implementation 'com.github.bumptech.glide:glide:4.11.0'",//9
            "    implementation 'com.daimajia.easing:library:2.0@aar'",//10
            "    implementation 'com.daimajia.androidanimations:library:2.3@aar'",//11
            "    implementation 'com.github.goweii:AnyLayer:2.5.0'",//12
            "    implementation 'com.tencent.bugly:crashreport:4.0.4'",//13
            "    implementation 'com.muddzdev:styleabletoast:2.2.3'",//14
            "    implementation 'com.ms:Banner-androidx:2.3.17'",//15
            "    implementation 'jp.wasabeef:glide-transformations:4.1.0'",//16
            "    implementation 'com.yanzhenjie.recyclerview:support:1.3.2'",//17
            "    implementation 'com.gitee.dvoyages:Android_BafenyiSdk_cn:2.9.2'",//18
            "    implementation 'com.gitee.dvoyages:Android_BafenyiAd_cn:3.1.6'",//19

            "    implementation 'cn.jiguang.sdk:jcore:3.1.2'",//20
            "    implementation 'cn.jiguang.sdk:janalytics:2.1.4'",//21
            "    implementation 'cn.jiguang.sdk:jpush:4.6.0'",//22
            "    implementation 'com.huawei.hms:push:6.1.0.300'",//23
            "    implementation 'cn.jiguang.sdk.plugin:huawei:4.6.0'",//24
            "    implementation 'cn.jiguang.sdk.plugin:xiaomi:4.6.0'",//25
            "    implementation 'cn.jiguang.sdk.plugin:oppo:4.6.0'",//26
            "    implementation 'cn.jiguang.sdk.plugin:vivo:4.6.0'",//27
            "    implementation 'cn.jiguang.sdk.plugin:meizu:4.6.0'",//28

            "    implementation 'com.github.open-android:WheelPicker:v1.0.0'",//29
            "    implementation 'com.github.smarxpan:NotchScreenTool:0.0.1'",//30
            "    implementation 'org.greenrobot:eventbus:3.2.0'",//31
            "    implementation 'com.google.code.gson:gson:2.8.9'",//32
            "    implementation 'io.github.zguop:pager2Banner:1.0.5'",//33

            "    implementation  'com.tencent.mm.opensdk:wechat-sdk-android-without-mta:6.6.5'",//34
            "    implementation 'com.bafenyi.security:security:1.0.0'",//35
            "    implementation 'com.bafenyi.settings:ui_style_28:1.0.0'",//36
            "    implementation project(path: ':poilibrary')",//37

            "        if (line.contains('implementation')) {"//38
    };

}
