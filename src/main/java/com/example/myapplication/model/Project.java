/*
 * Gson model for one project in the project list response, with each JSON key bound explicitly by
 * @SerializedName so renaming a Java field does not change which key it reads. Every field is a
 * String except status, an int. The constructor sets only id and name; when Gson deserializes a
 * response it fills the fields whose keys are present and leaves the rest null, or 0 for status.
 * toString builds the display text from name and id.
 */
package com.example.myapplication.model;

import com.google.gson.annotations.SerializedName;

/**
 * 项目实体类
 */
public class Project {

    /**
     * The annotation values equal the field names, so they only matter if a field is renamed; the
     * JSON key must then stay as written here.
     */
    @SerializedName("projectId")
    private String projectId;    // 映射接口的projectid

    @SerializedName("projectName")
    private String projectName;  // 映射接口的projectname


    /**
     * Client fields hold whatever strings the server sends, with no format check on the phone
     * number.
     */
    @SerializedName("client")
    private String client; // 对应 client
    @SerializedName("clientContact")
    private String clientContact; // 对应 clientContact
    @SerializedName("clientPhone")
    private String clientPhone; // 对应 clientPhone
    /**
     * constructorIds is kept as a single String rather than a list, so if the server sends several
     * ids in one value they arrive unsplit.
     */
    @SerializedName("constructorIds")
    private String constructorIds; // 对应 constructorIds
    @SerializedName("constructorName")
    private String constructorName; // 对应 constructorName
    /**
     * coverUrl and createTime are raw strings; nothing here parses the URL or the time.
     */
    @SerializedName("coverUrl")
    private String coverUrl; // 对应 coverUrl
    @SerializedName("createTime")
    private String createTime; // 对应 createTime
    @SerializedName("farmAddress")
    private String farmAddress; // 对应 farmAddress
    @SerializedName("farmName")
    private String farmName; // 对应 farmName
    @SerializedName("inspectionContact")
    private String inspectionContact; // 对应 inspectionContact
    @SerializedName("inspectionPhone")
    private String inspectionPhone; // 对应 inspectionPhone
    @SerializedName("inspectionUnit")
    private String inspectionUnit; // 对应 inspectionUnit
    @SerializedName("projectManagerId")
    private String projectManagerId; // 对应 projectManagerId
    @SerializedName("projectManagerName")
    private String projectManagerName; // 对应 projectManagerName
    @SerializedName("scale")
    private String scale; // 对应 scale
    /**
     * As an int, status reads 0 both when the server sends 0 and when the key is missing, so the
     * two cases cannot be told apart here.
     */
    @SerializedName("status")
    private int status; // 对应 status
    @SerializedName("statusLabel")
    private String statusLabel; // 对应 statusLabel
    @SerializedName("turbineModel")
    private String turbineModel; // 对应 turbineModel

    /**
     * 有参构造
     */
    public Project(String projectId, String projectName) {
        this.projectId = projectId;
        this.projectName = projectName;

    }

    // Getter & Setter
    public String getClient() {
        return client;
    }

    public String getClientContact() {
        return clientContact;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public String getConstructorIds() {
        return constructorIds;
    }

    public String getConstructorName() {
        return constructorName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFarmAddress() {
        return farmAddress;
    }

    public String getFarmName() {
        return farmName;
    }

    public String getInspectionContact() {
        return inspectionContact;
    }

    public String getInspectionPhone() {
        return inspectionPhone;
    }

    public String getInspectionUnit() {
        return inspectionUnit;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectManagerId() {
        return projectManagerId;
    }

    public String getProjectManagerName() {
        return projectManagerName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getScale() {
        return scale;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public String getTurbineModel() {
        return turbineModel;
    }

    /**
     * Setters store values as given, without null or empty checks.
     */
    public void setClient(String client) {
        this.client = client;
    }

    public void setClientContact(String clientContact) {
        this.clientContact = clientContact;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    public void setConstructorIds(String constructorIds) {
        this.constructorIds = constructorIds;
    }

    public void setConstructorName(String constructorName) {
        this.constructorName = constructorName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFarmAddress(String farmAddress) {
        this.farmAddress = farmAddress;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public void setInspectionContact(String inspectionContact) {
        this.inspectionContact = inspectionContact;
    }

    public void setInspectionPhone(String inspectionPhone) {
        this.inspectionPhone = inspectionPhone;
    }

    public void setInspectionUnit(String inspectionUnit) {
        this.inspectionUnit = inspectionUnit;
    }

    /**
     * setProjectId and setProjectName also change the text toString returns.
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectManagerId(String projectManagerId) {
        this.projectManagerId = projectManagerId;
    }

    public void setProjectManagerName(String projectManagerName) {
        this.projectManagerName = projectManagerName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public void setTurbineModel(String turbineModel) {
        this.turbineModel = turbineModel;
    }

    /**
     * 项目显示名称
     * @return 项目名称（项目ID）
     */
    @Override
    public String toString() {
        // Example: name "North Ridge" and id "P01" give "North Ridge (P01)"; a null name prints as
        // "null (P01)" because string concatenation writes null literally.
        return projectName + " (" + projectId + ")";
    }
}
