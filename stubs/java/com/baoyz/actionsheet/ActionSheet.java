// Stand-in for baoyz's ActionSheet: a dialog at the bottom with one button per title and a cancel button.
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ActionSheet {
    private final Dialog dialog;
    private final ActionSheetListener listener;
    private boolean isCancel = true;

    private ActionSheet(Builder b) {
        listener = b.listener;
        dialog = new Dialog(b.context);
        LinearLayout layout = new LinearLayout(b.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < b.titles.length; i++) {
            final int index = i;
            addButton(layout, b.titles[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCancel = false;
                    if (listener != null) listener.onOtherButtonClick(ActionSheet.this, index);
                    dialog.dismiss();
                }
            });
        }
        addButton(layout, b.cancelTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) listener.onDismiss(ActionSheet.this, isCancel);
            }
        });
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(b.cancelableOnTouchOutside);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private static void addButton(LinearLayout layout, String title, View.OnClickListener l) {
        Button button = new Button(layout.getContext());
        button.setText(title);
        button.setOnClickListener(l);
        layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Ignores the FragmentManager and shows a plain Dialog, whereas baoyz's ActionSheet is a
     * Fragment committed through that manager.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {
        private final Context context;
        private String cancelTitle = "取消";
        private String[] titles = new String[0];
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            this.titles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet(this);
            sheet.dialog.show();
            return sheet;
        }
    }
}
