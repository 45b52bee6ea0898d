// Stand-in for the persistentsearch library's SearchBox: a bar with a menu button and a text field; hidden until
// revealFromMenuItem, submitting the text (IME action or Enter) calls onSearch.
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchBox extends LinearLayout {
    private final Button menu;
    private final EditText edit;
    private MenuListener menuListener;
    private SearchListener searchListener;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menu = new Button(context);
        menu.setText("返回");
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) menuListener.onMenuClick();
            }
        });
        addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        edit = new EditText(context);
        edit.setSingleLine(true);
        edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) return false;
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                if (searchListener != null) searchListener.onSearch(edit.getText().toString());
                return true;
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (searchListener != null) searchListener.onSearchTermChanged();
            }
        });
        addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setVisibility(GONE);
    }

    /**
     * Sets the field's hint, whereas the library shows this text on a logo label.
     */
    public void setLogoText(String text) {
        edit.setHint(text);
    }

    /**
     * Ignores id and activity and just shows the bar, whereas the library animates a circular
     * reveal from that menu item.
     */
    public void revealFromMenuItem(int id, Activity activity) {
        setVisibility(VISIBLE);
        edit.requestFocus();
        if (searchListener != null) searchListener.onSearchOpened();
    }

    public void hideCircularly(Activity activity) {
        setVisibility(GONE);
        if (searchListener != null) searchListener.onSearchClosed();
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public interface MenuListener {
        void onMenuClick();
    }

    public interface SearchListener {
        void onSearchOpened();

        void onSearchClosed();

        void onSearchTermChanged();

        void onSearch(String searchTerm);

        /**
         * Never called by this stub, whereas the library calls it when its clear control empties
         * the field.
         */
        void onSearchCleared();
    }
}
