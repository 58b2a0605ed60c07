package com.example.myapplication;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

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
        Cursor cursor = this.dbHelper.getReadableDatabase().query("users", new String[]{"_id", "username", "password", "user_project_id", "user_project_name"}, null, null, null, null, null);
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.user_item, cursor, new String[]{"username", "password", "user_project_name", "user_project_id"}, new int[]{R.id.tvUsername, R.id.tvPassword, R.id.tvProjectName, R.id.tvProjectId}, 0){

            @Override
            public final View getView(int n, View view, ViewGroup viewGroup) {
                View itemView = super.getView(n, view, viewGroup);
                Cursor item = (Cursor) this.getItem(n);
                String username = item.getString(item.getColumnIndex("username"));
                ((Button) itemView.findViewById(R.id.btnDelete)).setOnClickListener(new AdminClickListener(0, this, username));
                TextView projectName = (TextView) itemView.findViewById(R.id.tvProjectName);
                projectName.setOnClickListener(new ToggleClickListener(projectName, 0));
                return itemView;
            }
        };
        this.userList.setAdapter(adapter);
        
        button.setOnClickListener(new ToggleClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        this.dbHelper.close();
        super.onDestroy();
    }
}
