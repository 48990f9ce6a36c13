package com.prilalin.pets.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalin.pets.R;
import com.prilalin.pets.bean.RoomBean;

/**
 * Dialogs shared by the screens.
 */
public class DialogUtils {

    public interface OnResultListener {
        /**
         * @param type "1" when a room was renamed, "2" when a new room was named
         * @param data the name typed in
         */
        <T> void onResult(String type, T data);
    }

    /**
     * Asks for a room name: with a room, to rename it (its name is filled in); with null, to add a
     * new room. Confirm closes the dialog and reports the typed name; cancel just closes it.
     */
    public static void showRoomDialog(Activity activity, RoomBean room, OnResultListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.layout_create_room);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView titleView = dialog.findViewById(R.id.tv_title);
        EditText nameEdit = dialog.findViewById(R.id.et_name);
        titleView.setText(room != null ? R.string.room_dialog_rename : R.string.room_dialog_add);
        if (room != null && room.getName() != null) {
            nameEdit.setText(room.getName());
            nameEdit.setSelection(nameEdit.length());
        }
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onResult(room != null ? "1" : "2", nameEdit.getText().toString().trim());
            }
        });
        dialog.show();
    }
}
