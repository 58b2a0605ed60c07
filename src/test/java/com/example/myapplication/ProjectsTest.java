/*
 * Checks how LoginActivity loads its project list, filters it as text is typed into projectInput,
 * applies a picked entry and clears it again. It also checks the fallback to projects saved in
 * dbHelper. The load finishes off the main thread, so loaded() waits until the list holds all
 * three entries.
 */
package com.example.myapplication;

import static com.example.myapplication.Support.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.widget.ListView;

import com.example.myapplication.model.Project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {

    /**
     * Every test here starts from the full list of three projects.
     */
    private LoginActivity loaded() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(() -> activity.projects.size() == 3);
        return activity;
    }

    @Test
    public void serverListFillsStoresFiltersPicksAndClears() {
        LoginActivity activity = loaded();
        // The loaded list is also written to the projects table, one row per project.
        assertEquals(3, DatabaseUtils.queryNumEntries(activity.dbHelper.getReadableDatabase(), "projects"));

        activity.projectInput.setText("东海");
        // Filtering changes only the adapter's count: clearing the text brings all three back, and
        // projects itself keeps all three throughout. Matching works on the name ("东海") and on the
        // ID without regard to case ("p003" finds P003).
        assertEquals(1, activity.projectAdapter.getCount());
        activity.projectInput.setText("");
        assertEquals(3, activity.projectAdapter.getCount());
        assertEquals(3, activity.projects.size());
        activity.projectInput.setText("p003");
        assertEquals("西岭风电场", activity.projectAdapter.getItem(0).getProjectName());

        ListView list = new ListView(activity);
        list.setAdapter(activity.projectAdapter);
        // Calls the item listener directly with a ListView over the same adapter, where position 0
        // is the only filtered match.
        activity.projectInput.getOnItemClickListener().onItemClick(list, null, 0, 0);
        assertEquals("项目名称：西岭风电场", activity.selectedProjectNameView.getText().toString());
        assertEquals("项目ID：P003", activity.selectedProjectIdView.getText().toString());
        assertEquals("西岭风电场 (P003)", activity.projectInput.getText().toString());

        // Clearing empties the text, resets the name label and reopens the dropdown. The filter
        // reset reaches the adapter only after the looper runs, hence the wait for all three
        // entries.
        activity.findViewById(R.id.btnClearProject).performClick();
        assertEquals("", activity.projectInput.getText().toString());
        assertEquals("项目名称：未选择", activity.selectedProjectNameView.getText().toString());
        assertTrue(activity.projectInput.isPopupShowing());
        waitUntil(() -> activity.projectAdapter.getCount() == 3);
    }

    @Test
    public void failedServerCallLoadsTheStoredProjects() {
        LoginActivity activity = loaded();
        // Replaces the saved projects with a single one, so the fallback's result can be told
        // apart from the three loaded projects.
        activity.dbHelper.saveProjects(Collections.singletonList(new Project("P009", "缓存风电场")));

        // What the project/list callback starts when the server fails or answers an error.
        new Thread(new MainActivityTask(activity, -1)).start();
        // The fallback must replace the whole list with the one saved project and show the cache
        // toast.
        waitUntil(() -> activity.projects.size() == 1);
        assertEquals("缓存风电场", activity.projects.get(0).getProjectName());
        assertEquals("已加载本地缓存数据", ShadowToast.getTextOfLatestToast());
    }
}
