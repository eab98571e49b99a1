/*
 * Callback with two actions; implementers decide what first and second mean.
 */
package app.helper;

public interface StateCallback {
    void onFirstAction();
    void onSecondAction();
}
