/*
 * Binds each user row from a cursor through SimpleCursorAdapter's column-to-view mapping, then
 * attaches per-row listeners in getView. The cursor must hold the four mapped columns plus the _id
 * column that every CursorAdapter needs.
 */
package com.example.myapplication;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * AdminActivity's user list: name, password, project name and id, with a delete button per row and
 * a project name that expands on tap.
 */
public final class UserListAdapter extends SimpleCursorAdapter {
    public final AdminActivity activity;

    public UserListAdapter(AdminActivity activity, Cursor cursor) {
        super(activity, R.layout.user_item, cursor, new String[]{"username", "password", "user_project_name", "user_project_id"}, new int[]{R.id.tvUsername, R.id.tvPassword, R.id.tvProjectName, R.id.tvProjectId}, 0);
        this.activity = activity;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        // Listeners are set on every call because a recycled row still carries the previous row's
        // listeners; the delete listener gets the username read from the cursor moved to position
        // n.
        View itemView = super.getView(n, view, viewGroup);
        Cursor item = (Cursor) this.getItem(n);
        String username = item.getString(item.getColumnIndex("username"));
        ((Button) itemView.findViewById(R.id.btnDelete)).setOnClickListener(new ActionClickListener(0, this, username));
        TextView projectName = (TextView) itemView.findViewById(R.id.tvProjectName);
        projectName.setOnClickListener(new ToggleClickListener(projectName, 0));
        return itemView;
    }
}
