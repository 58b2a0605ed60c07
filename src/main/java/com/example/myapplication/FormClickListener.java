/*
 * Button handler for the login screen with two modes. Mode 0 resets the project picker: it blanks
 * the input and the two selected-project labels, reloads projects, clears the adapter filter and
 * opens the dropdown so the full list shows. Any other mode validates the form, then hands the
 * login to a DatabaseTaskRunnable of type 3 on a new single-thread executor.
 */
package com.example.myapplication;

import android.view.View;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FormClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity activity;
    public FormClickListener(LoginActivity activity, int mode) {
        this.mode=mode;
        this.activity=activity;
    }
    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                //Clears the project selection and shows the full project list
                LoginActivity ctx30 = this.activity;
                ctx30.projectInput.setText("");
                ctx30.selectedProjectNameView.setText("项目名称：未选择");
                ctx30.selectedProjectIdView.setText("项目ID：未选择");
                ctx30.loadProjects();
                // An empty filter string matches every entry, so the dropdown lists all projects
                // instead of only those matching the old text.
                ctx30.projectAdapter.getFilter().filter("");
                ctx30.projectInput.showDropDown();
                break;
            default:
                //Login Button Click Listener
                LoginActivity ctx25 = this.activity;
                String username = ctx25.usernameField.getText().toString().trim();
                String password = ctx25.passwordField.getText().toString().trim();
                String endpoint = ctx25.projectInput.getText().toString().trim();
                // The values are trimmed first, so input of only spaces counts as empty and blocks
                // the login with a toast.
                if (username.isEmpty() || password.isEmpty() || endpoint.isEmpty()) {
                    Toast.makeText(ctx25, "请填写所有字段", Toast.LENGTH_SHORT).show();
                } else {
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new DatabaseTaskRunnable(endpoint, username, password, 3, ctx25));
                    // shutdown lets the queued task finish but accepts no new ones, so the thread
                    // ends after this single login attempt.
                    executor.shutdown();
                }
        }
    }
}
