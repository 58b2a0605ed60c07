/*
 * Dropdown item handler for the login screen's project list. It shows the chosen Project's name
 * and id in the two labels and writes "name (id)" into the project input. That input text is what
 * the login button later reads as the endpoint.
 */
package com.example.myapplication;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.myapplication.model.Project;

public final class ProjectItemClickListener implements AdapterView.OnItemClickListener {
    public final LoginActivity activity;
    public ProjectItemClickListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int defaultCode = LoginActivity.DEFAULT_CODE;
        LoginActivity ctx36 = this.activity;
        Object selectedItem36 = parent.getItemAtPosition(position);
        if (selectedItem36 instanceof Project) {
            Project project36 = (Project) selectedItem36;
            ctx36.selectedProjectNameView.setText("项目名称：" + project36.getProjectName());
            ctx36.selectedProjectIdView.setText("项目ID：" + project36.getProjectId());
            // Example: a project named Alpha with id 42 gives the input text "Alpha (42)".
            ctx36.projectInput.setText(project36.getProjectName() + " (" + project36.getProjectId() + ")");
        } else {
            // A non-Project item only logs its class and shows a toast; the labels and input are
            // left unchanged.
            Log.e("TYPE_ERROR", "Expected Project but got: " + String.valueOf(selectedItem36.getClass()));
            Toast.makeText(ctx36, "数据格式错误", Toast.LENGTH_SHORT).show();
        }
    }
}
