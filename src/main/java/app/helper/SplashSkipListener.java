/*
 * Callback a caller implements to leave the splash screen afterward.
 */
package app.helper;

public interface SplashSkipListener {
    /**
     * 开屏结束，进入下一页
     */
    void skipNextPager();

}
