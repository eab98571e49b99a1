/*
 * Text watcher that shows or hides a clear button and displays the current character count after
 * every edit.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vr9.cv62.tvl.OrderDetailActivity;

public class TextCounter implements TextWatcher {
    public final ImageView clearButton;
    public final TextView countView;

    public TextCounter(OrderDetailActivity activity, ImageView clearButton, TextView countView) {
        this.clearButton = clearButton;
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after each change. The button is visible only while the text is non-empty and is set to
     * GONE otherwise, so it then takes no layout space. The counter shows the length in UTF-16
     * units; for example, "abc" gives "3".
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else
        {
            clearButton.setVisibility(View.GONE);
        }
        countView.setText(String.valueOf(s.toString().length()));
    }
}
