/*
 * Shows every row of the users table in a list. onCreate opens a DatabaseHelper, queries the id,
 * username, password and project columns, and binds the resulting cursor through UserListAdapter.
 * The back button gets a ToggleClickListener of kind 1, and onDestroy releases the cursor before
 * closing the helper.
 */
package com.example.myapplication;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.DataBase.DatabaseHelper;

public class AdminActivity extends AppCompatActivity {
    public static final int DEFAULT_KIND;
    public DatabaseHelper dbHelper;
    public ListView userList;

    static {
        DEFAULT_KIND = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_admin);
        this.dbHelper = new DatabaseHelper(this);
        this.userList = (ListView) this.findViewById(R.id.lvUsers);
        Button button = (Button) this.findViewById(R.id.btnBack);
        // SimpleCursorAdapter needs the _id column, so it must stay in the projection. The null
        // selection and ordering return all users in storage order.
        Cursor cursor = this.dbHelper.getReadableDatabase().query("users", new String[]{"_id", "username", "password", "user_project_id", "user_project_name"}, null, null, null, null, null);
        SimpleCursorAdapter adapter = new UserListAdapter(this, cursor);
        this.userList.setAdapter(adapter);
        
        button.setOnClickListener(new ToggleClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        ((SimpleCursorAdapter) this.userList.getAdapter()).changeCursor(null);
        this.dbHelper.close();
        super.onDestroy();
    }
}
