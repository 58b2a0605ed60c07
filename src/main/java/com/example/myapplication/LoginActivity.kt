/*
 * Runs a login screen that collects a user name, password and project, and fetches the project
 * list with Retrofit. onCreate wires the views and the project dropdown, restores saved input from
 * the LoginPrefs SharedPreferences when remembering was on, then calls loadProjects. loadProjects
 * checks the ProjectApi method's return type by reflection before it enqueues any request. The
 * shared projects list feeds the dropdown's empty-query filter and parseProjectSelection, while
 * typed queries read the local projects table. Projects are stored and shown as "name (id)", and
 * completeLogin writes the chosen project to the users row before opening MainActivity.
 */
package com.example.myapplication

import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Filter
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.example.myapplication.DataBase.DatabaseHelper
import com.example.myapplication.api.ProjectApi
import com.example.myapplication.model.ApiResponse
import com.example.myapplication.model.Project

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.net.SocketTimeoutException
import java.net.UnknownHostException

class LoginActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    lateinit var dbHelper: DatabaseHelper
    private lateinit var prefs: SharedPreferences
    lateinit var usernameField: EditText
    lateinit var passwordField: EditText
    lateinit var projectInput: AutoCompleteTextView
    private lateinit var rememberCheckBox: CheckBox
    private lateinit var loginButton: Button
    private lateinit var clearProjectButton: Button
    lateinit var projectAdapter: ArrayAdapter<Project>
    @JvmField val projects = mutableListOf<Project>()
    lateinit var selectedProjectNameView: TextView
    lateinit var selectedProjectIdView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        dbHelper = DatabaseHelper(this)
        prefs = getSharedPreferences("LoginPrefs", MODE_PRIVATE)

        // 初始化界面组件
        usernameField = findViewById(R.id.etUsername)
        passwordField = findViewById(R.id.etPassword)
        projectInput = findViewById(R.id.etProject)
        rememberCheckBox = findViewById(R.id.cbRemember)
        loginButton = findViewById(R.id.btnLogin)
        clearProjectButton = findViewById(R.id.btnClearProject)

        // 初始化适配器
        selectedProjectNameView = findViewById(R.id.tvSelectedProjectName)
        selectedProjectIdView = findViewById(R.id.tvSelectedProjectId)
        // The adapter shows a list of its own, so filtering never narrows projects
        projectAdapter = object : ArrayAdapter<Project>(
            this@LoginActivity,
            R.layout.custom_dropdown_item,
            mutableListOf<Project>()
        ) {

            // Delegating to getView gives dropdown rows the same multi-line "name (id)" text as
            // the bound view.
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                return getView(position, convertView, parent)
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // An ArrayAdapter built from only a layout resource treats the inflated root as
                // its TextView. So custom_dropdown_item's root must be a TextView with id
                // android.R.id.text1 for the lookup below to find it.
                val view = super.getView(position, convertView, parent)
                val textView = view.findViewById<TextView>(android.R.id.text1)

                // 确保这里调用的是父类的 getItem 方法
                val currentItem = getItem(position)
                currentItem?.let {
                    // A project named Alpha with id 17 shows as "Alpha (17)". saveCredentials
                    // stores this same format, and onCreate splits it back into name and id.
                    textView.text = "${it.projectName} (${it.projectId})"
                    // Lets long names wrap to at most three lines instead of being cut off with an
                    // ellipsis.
                    textView.isSingleLine = false
                    textView.maxLines = 3
                    textView.ellipsize = null
                }

                return view
            }


            override fun getFilter(): Filter {
                return object : Filter() {
                    /**
                     * Filter runs this method on a worker thread, so the database query here stays
                     * off the UI thread. publishResults later runs on the UI thread.
                     */
                    override fun performFiltering(constraint: CharSequence?): FilterResults {
                        val results = FilterResults()
                        val filteredList: List<Project> = if (constraint.isNullOrEmpty()) {
                            // 复制一份，过滤结果不与 projects 共用同一个列表
                            ArrayList(projects)
                        } else {
                            // The text is wrapped in %...% for both columns, so it matches
                            // anywhere in a name or id. For example, typing " Al " becomes "%al%"
                            // and matches "Alpha". Any % or _ in the input act as LIKE wildcards.
                            val filterPattern = constraint.toString().lowercase(Locale.getDefault()).trim()
                            // Each filtering pass opens its own helper, and use closes it
                            // afterwards, so dbHelper is never touched from the worker thread.
                            DatabaseHelper(this@LoginActivity).use { db ->
                                db.readableDatabase.query(
                                    "projects",
                                    arrayOf("project_id", "project_name"),
                                    "project_name LIKE ? OR project_id LIKE ?",
                                    arrayOf("%$filterPattern%", "%$filterPattern%"),
                                    null, null,
                                    "project_name ASC"
                                ).use { cursor ->
                                    mutableListOf<Project>().apply {
                                        // moveToFirst followed by do/while reads every row. A
                                        // query with no matches leaves the list empty.
                                        if (cursor.moveToFirst()) {
                                            do {
                                                add(
                                                    Project(
                                                        cursor.getString(0),
                                                        cursor.getString(1)
                                                    )
                                                )
                                            } while (cursor.moveToNext())
                                        }
                                    }
                                }
                            }
                        }
                        results.values = filteredList
                        results.count = filteredList.size
                        return results
                    }

                    /**
                     * Only the adapter's own items are replaced, never projects. A null or
                     * non-list result clears the dropdown.
                     */
                    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                        clear()
                        @Suppress("UNCHECKED_CAST")
                        addAll(results?.values as? List<Project> ?: emptyList())
                        notifyDataSetChanged()
                    }
                }
            }
        }


        // 配置自动补全组件
        projectInput.apply {
            setAdapter(projectAdapter)
            // Android raises thresholds below 1 up to 1, so filtering still starts after one typed
            // character.
            threshold = 0
            setDropDownBackgroundResource(android.R.color.white)
            setOnItemClickListener(ProjectItemClickListener(this@LoginActivity))

        }

        // 清除项目按钮
        clearProjectButton.setOnClickListener(FormClickListener(this, 0))

        loginButton.setOnClickListener(FormClickListener(this, 1))

        // The saved input is restored only while "remember" is true. saveCredentials clears every
        // key when the box is unchecked, which makes this false on the next start.
        if (prefs.getBoolean("remember", false)) {

            val savedProject = prefs.getString("project", "")

            // 恢复保存的输入
            usernameField.setText(prefs.getString("username", ""))
            passwordField.setText(prefs.getString("password", ""))
            projectInput.setText(prefs.getString("project", ""))

            if (!savedProject.isNullOrEmpty()) {
                try {
                    // Using the last parentheses keeps brackets that belong to the name. For
                    // example, "Beta (x) (42)" gives the name "Beta (x)" and the id "42".
                    val start = savedProject.lastIndexOf("(")
                    val end = savedProject.lastIndexOf(")")

                    // When there are no parentheses, or they are out of order, the two labels keep
                    // their layout text.
                    if (start != -1 && end != -1 && end > start) {
                        val extractedName = savedProject.substring(0, start).trim()
                        val extractedId = savedProject.substring(start + 1, end).trim()

                        selectedProjectNameView.text = "项目名称:${extractedName}"
                        selectedProjectIdView.text = "项目ID:${extractedId}"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    selectedProjectNameView.text = "解析错误"
                    selectedProjectIdView.text = ""
                }
            }

            rememberCheckBox.isChecked = true
        }

        // 初次加载项目
        loadProjects()
    }



    /**
     * Returns Pair(id, name), with the id first. The greedy first group makes the id the content
     * of the last parenthesised pair, and the name is the input with "(id)" removed and trimmed.
     */
    fun parseProjectSelection(input: String): Pair<String, String> {
        val pattern = "(.*)\\((.*)\\)".toPattern()
        val matcher = pattern.matcher(input)

        return if (matcher.find()) {
            val projectId = matcher.group(2).trim()
            val projectName = input.replace("($projectId)", "").trim()
            Pair(projectId, projectName)
        } else {
            // 处理不带ID的项目名称
            val project = projects.find {
                it.projectName == input || it.projectId == input
            }
            val projectId = project?.projectId ?: ""
            val projectName = project?.projectName ?: ""
            projectId.takeIf { it.isNotEmpty() }?.let { Pair(it, projectName) }
                ?: Pair("", input) // 当没有找到时，项目ID为空，项目名称使用输入值
        }
    }


    /**
     * With the box ticked, the project is stored as "project (projectId)", the format onCreate and
     * parseProjectSelection split. Unticked, every key in LoginPrefs is cleared, including
     * "remember". apply writes asynchronously.
     */
    fun saveCredentials(username: String, password: String, project: String, projectId: String) {
        with(prefs.edit()) {
            if (rememberCheckBox.isChecked) {
                putString("username", username)
                putString("password", password)

                putString("project", if (projectId.isNotEmpty()) {
                    "$project ($projectId)"
                } else {
                    project
                })

                putBoolean("remember", true)
            } else {
                clear()
            }
            apply()
        }
    }

    /**
     * Wrapping the dialog in runOnUiThread lets Retrofit callbacks and catch blocks call this
     * without checking which thread they are on.
     */
    private fun alert(title: String, msg: String?) {
        runOnUiThread {
            AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .show()
        }
    }

    // 网络请求失败时从本地数据库加载项目
    private fun loadLocalProjects() {
        // Reads all rows sorted by name on the calling thread. The cursor starts before the first
        // row, so the moveToNext loop visits each one. Only the swap into projects and the adapter
        // happens on the UI thread.
        val localProjects = mutableListOf<Project>()
        dbHelper.readableDatabase.query(
            "projects",
            arrayOf("project_id", "project_name"),
            null, null, null, null,
            "project_name ASC"
        ).use { cursor ->
            while (cursor.moveToNext()) {
                localProjects.add(Project(cursor.getString(0), cursor.getString(1)))
            }
        }
        runOnUiThread {
            projects.clear()
            projects.addAll(localProjects)
            projectAdapter.clear()
            // ArrayAdapter.addAll notifies observers by default, so the dropdown refreshes without
            // a separate call.
            projectAdapter.addAll(projects)
        }
    }

    fun loadProjects() {
        // This try covers only the synchronous setup and the enqueue. Exceptions thrown later
        // inside the callbacks are not caught here.
        try {
            // A mismatched interface declaration stops loading before any client is built.
            if (!checkApiSignature()) return

            // Each call builds a new Retrofit instance and OkHttp client. BASIC logging records
            // request and response lines, and only the connect timeout is changed from its
            // default.
            val retrofit = Retrofit.Builder()
                .baseUrl("http://api.example:9158/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkHttpClient.Builder().apply {
                    addInterceptor(HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.BASIC
                    })
                    connectTimeout(30, TimeUnit.SECONDS)
                }.build())
                .build()
            val code = retrofit.create(ProjectApi::class.java).getProjectList()
            // enqueue returns at once, and the outcome arrives in exactly one of the two callbacks
            // below.
            code.enqueue(object : Callback<ApiResponse<List<Project>>> {
                override fun onFailure(call: Call<ApiResponse<List<Project>>>, t: Throwable) {
                    // Timeouts and unknown hosts get specific messages, and anything else shows
                    // the throwable's own message. The same alert-then-MainActivityTask(-1)
                    // sequence follows the HTTP error path below.
                    val errorMsg = when (t) {
                        is SocketTimeoutException -> "连接超时，请检查网络"
                        is UnknownHostException -> "无法解析主机，请检查URL"
                        else -> "网络错误: ${t.message}"
                    }
                    alert("网络连接失败", errorMsg)
                    Thread(MainActivityTask(this@LoginActivity, -1)).start()
                }

                override fun onResponse(
                    call: Call<ApiResponse<List<Project>>>,
                    response: Response<ApiResponse<List<Project>>>
                ) {
                    // Success needs a 2xx status and a non-null body. A null data field skips
                    // UiUpdateRunnable(4) but still notifies the adapter.
                    if (response.isSuccessful && response.body() != null) {
                        val data = response.body()!!.data
                        runOnUiThread {
                            if (data != null) {
                                // run() is called directly, so it executes inside this
                                // runOnUiThread block rather than being queued.
                                UiUpdateRunnable(4, this@LoginActivity, data).run()
                            }
                            projectAdapter.notifyDataSetChanged()
                        }
                    } else {
                        var error = "服务器响应错误: ${response.code()}"
                        try {
                            // errorBody can be read only once, and a read failure is caught so the
                            // alert still appears with a shorter message.
                            error += response.errorBody()?.string()?.let { "\n$it" } ?: ""
                        } catch (e: IOException) {
                            error += "\n无法读取错误详情"
                        }
                        alert("API请求失败", error)
                        Thread(MainActivityTask(this@LoginActivity, -1)).start()
                    }
                }
            })
        } catch (e: Exception) {
            /** 判断异常类型并设置对应的错误消息*/
            val errorMsg = when (e) {
                is IllegalArgumentException -> "参数错误: ${e.message}"
                is NullPointerException -> "空指针异常: ${e.message}"
                else -> "未知错误: ${e.javaClass.simpleName}"
            }
            /** 显示错误提示（在UI线程执行）*/
            alert("初始化失败", errorMsg)
            /** 生成日志内容*/
            val logContent = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()) +
                "\nError: ${e.javaClass.name}" +
                "\nMessage: ${e.message}" +
                "\nStack Trace:\n" +
                Log.getStackTraceString(e)
            /** 写入日志文件*/
            try {
                // Opening the FileWriter with true appends, so the log keeps growing, with entries
                // separated by a blank line in the app-specific external files directory.
                FileWriter(File(getExternalFilesDir(null), "error_log.txt"), true)
                    .append(logContent).append("\n\n")
                    .close()
            } catch (ioException: IOException) {
                Log.e("FileLog", "无法写入错误日志", ioException)
            }
        }
    }

    /**
     * Compares the string form of getProjectList's generic return type with one expected string.
     * Any difference posts UiUpdateRunnable(1) with a correction message and returns false. A
     * reflection failure, such as a missing method, shows an alert and also returns false.
     */
    private fun checkApiSignature(): Boolean {
        return try {
            val method = ProjectApi::class.java.getMethod("getProjectList")
            val actualType = method.genericReturnType.toString()

            val expectedType = "retrofit2.Call<com.example.myapplication.model.ApiResponse<java.util.List<com.example.myapplication.model.Project>>>"

            if (actualType != expectedType) {
                val builder = "接口定义错误！\n\n当前定义:\n$actualType\n\n应修改为:\n@GET(\"project/list\")\nCall<ApiResponse<List<Project>>> getProjectList();"
                
                // Handler.post queues the runnable on the main looper, so it runs after onCreate's
                // current work even when called from the main thread.
                Handler(Looper.getMainLooper()).post(UiUpdateRunnable(1, this, builder))
                return false
            }
            true
        } catch (e: Exception) {
            val msg = e.message
            alert("接口验证失败", msg)
            false
        }
    }

    /**
     * Updates only an existing users row matching username, so an unknown user changes zero rows
     * and nothing is inserted. Calling finish after startActivity removes the login screen from
     * the back stack.
     */
    fun completeLogin(username: String, projectId: String, projectName: String) {
        dbHelper.writableDatabase.apply {
            val values = ContentValues().apply {
                put("user_project_id", projectId)
                put("user_project_name", projectName)
            }
            update("users", values, "username = ?", arrayOf(username))
            // close() shuts the helper's shared database. Any later dbHelper call opens it again.
            close()
        }

        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, MainActivity::class.java).apply {
            putExtra("username", username)
            putExtra("projectId", projectId)
            putExtra("projectName", projectName)
        })
        finish()
    }
}
