/*
 * Holds a staff member's login and profile data: identifiers, campus details, password, rank
 * strings, role and campus id lists, and lists of MK366UserStaff and MK366Role objects. Every
 * accessor reads or writes its field directly with no checks, so unset fields are null and the
 * bean never creates any list itself. Several fields start with a capital letter while their
 * accessors follow the usual getX and setX names. The bean property names therefore come from the
 * methods, not from the field spellings.
 */
package com.renriren.e.page.staff.data.login;

import java.util.List;

public class MK366UserStaffData {
	private String id;				// 员工内部ID
	private String campusId;		//人员所在校区编号
	/**
	 * Separate from campusId above; the two are read through getCampus and getCampusId and are
	 * never synchronized, so updating one leaves the other as it was.
	 */
	private String Campus;			//管理员校区编号
	/**
	 * Kept as text because values such as 3A are not numbers; Integer.parseInt on this field would
	 * throw NumberFormatException for 3A.
	 */
	private String starlevel;     //员工所在校区级别   1,2,3A,4
	private String loginId;			// 员工登录ID
	private String userName;		// 员工用户名
	private String userNameWithTopRank;            //鲸币名称
	private String topRankNames;                   //鲸币列表
	private String state;
	private String createTime;
	private String updateTime;
	private String pwd;				// 员工密码
	private String Campusnames;		// 管理员校区名称
	private String campusName;      //员工所在校区名称
	private String RoleNames;		// 角色名称
	private String topRankSC;      //品课师鲸币等级
	private String topRankZX;
	private String topRankBZR;     //班主任鲸币等级
	
	/**
	 * Both course fields hold delimited text exactly as given, and the bean never splits or
	 * validates them. Callers that need the separate entries must parse the string themselves.
	 */
	private String TeacherCourseList;			//   能上课程编号,用离号隔开
	private String TeacherCourseDetailDTOs;			//   能上课程编号,和级别用^&隔开  后面部分展示时一般不用

	
	/**
	 * These lists hold Integer ids while campusId is a String, so a membership check needs a
	 * conversion first. Campuslist.contains("12") is always false even when 12 is in the list,
	 * while contains(Integer.valueOf("12")) can match.
	 */
	private List<Integer> roles; //所属角色列表
	private List<Integer> Campuslist;//所属校区列表
	
	/**学员参加会议时，组织人所属角色可添加荣誉角色**/
	private List<MK366UserStaff> scRankSetList;
	private List<MK366UserStaff> zxRankSetList;
	private List<MK366UserStaff> bzrRankSetList;
	
	/**荣誉角色所具备的授荣权限**/
	private List<MK366UserStaff> scRankSubsList;
	private List<MK366UserStaff> zxRankSubsList;
	private List<MK366UserStaff> bzrRankSubsList;
	
	/**能上课程名称**/
	private String teacherCourseDetailName;        //教师能上课程名称 数学,语文
	private String campusType;                     //校区类别  AB中心(AB)、IA中心(IA)、IB中心(IB)、教学点(JXD)
	
	/**员工所有荣誉角色**/
	private List<MK366Role> roleList;
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCampus() {
		return Campus;
	}

	/**
	 * The parameter name differs from the capitalised field, which is why the bare assignment
	 * reaches the field. Renaming the parameter to Campus would make it assign to itself and leave
	 * the field unchanged.
	 */
	public void setCampus(String campus) {
		Campus = campus;
	}
	
	public String getStarlevel() {
		return starlevel;
	}

	public void setStarlevel(String starlevel) {
		this.starlevel = starlevel;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserNameWithTopRank() {
		return userNameWithTopRank;
	}

	public void setUserNameWithTopRank(String userNameWithTopRank) {
		this.userNameWithTopRank = userNameWithTopRank;
	}

	public String getTopRankNames() {
		return topRankNames;
	}

	public void setTopRankNames(String topRankNames) {
		this.topRankNames = topRankNames;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getCampusnames() {
		return Campusnames;
	}

	public void setCampusnames(String campusnames) {
		Campusnames = campusnames;
	}

	public String getCampusId() {
		return campusId;
	}

	public void setCampusId(String campusId) {
		this.campusId = campusId;
	}

	public String getCampusName() {
		return campusName;
	}

	public void setCampusName(String campusName) {
		this.campusName = campusName;
	}

	public String getRoleNames() {
		return RoleNames;
	}

	public void setRoleNames(String roleNames) {
		RoleNames = roleNames;
	}

	public String getTopRankSC() {
		return topRankSC;
	}

	public void setTopRankSC(String topRankSC) {
		this.topRankSC = topRankSC;
	}

	public String getTopRankZX() {
		return topRankZX;
	}

	public void setTopRankZX(String topRankZX) {
		this.topRankZX = topRankZX;
	}

	public String getTopRankBZR() {
		return topRankBZR;
	}

	public void setTopRankBZR(String topRankBZR) {
		this.topRankBZR = topRankBZR;
	}

	/**
	 * List getters and setters hand over the same list reference they hold. Changing a returned
	 * list changes this bean's state, and a list passed to a setter stays shared with the caller.
	 */
	public List<Integer> getRoles() {
		return roles;
	}

	public void setRoles(List<Integer> roles) {
		this.roles = roles;
	}

	public List<Integer> getCampuslist() {
		return Campuslist;
	}

	public void setCampuslist(List<Integer> campuslist) {
		Campuslist = campuslist;
	}

	public String getTeacherCourseList() {
		return TeacherCourseList;
	}

	public void setTeacherCourseList(String teacherCourseList) {
		TeacherCourseList = teacherCourseList;
	}

	public String getTeacherCourseDetailDTOs() {
		return TeacherCourseDetailDTOs;
	}

	public void setTeacherCourseDetailDTOs(String teacherCourseDetailDTOs) {
		TeacherCourseDetailDTOs = teacherCourseDetailDTOs;
	}

	public String getTeacherCourseDetailName() {
		return teacherCourseDetailName;
	}

	public void setTeacherCourseDetailName(String teacherCourseDetailName) {
		this.teacherCourseDetailName = teacherCourseDetailName;
	}

	/**
	 * Any String is accepted here, because the center codes are not enforced. Comparisons against
	 * them should tolerate null and unexpected values.
	 */
	public String getCampusType() {
		return campusType;
	}

	public void setCampusType(String campusType) {
		this.campusType = campusType;
	}

	public List<MK366UserStaff> getScRankSetList() {
		return scRankSetList;
	}

	public void setScRankSetList(List<MK366UserStaff> scRankSetList) {
		this.scRankSetList = scRankSetList;
	}

	public List<MK366UserStaff> getZxRankSetList() {
		return zxRankSetList;
	}

	public void setZxRankSetList(List<MK366UserStaff> zxRankSetList) {
		this.zxRankSetList = zxRankSetList;
	}

	public List<MK366UserStaff> getBzrRankSetList() {
		return bzrRankSetList;
	}

	public void setBzrRankSetList(List<MK366UserStaff> bzrRankSetList) {
		this.bzrRankSetList = bzrRankSetList;
	}

	public List<MK366UserStaff> getScRankSubsList() {
		return scRankSubsList;
	}

	public void setScRankSubsList(List<MK366UserStaff> scRankSubsList) {
		this.scRankSubsList = scRankSubsList;
	}

	public List<MK366UserStaff> getZxRankSubsList() {
		return zxRankSubsList;
	}

	public void setZxRankSubsList(List<MK366UserStaff> zxRankSubsList) {
		this.zxRankSubsList = zxRankSubsList;
	}

	public List<MK366UserStaff> getBzrRankSubsList() {
		return bzrRankSubsList;
	}

	public void setBzrRankSubsList(List<MK366UserStaff> bzrRankSubsList) {
		this.bzrRankSubsList = bzrRankSubsList;
	}

	public List<MK366Role> getRoleList() {
		return roleList;
	}

	public void setRoleList(List<MK366Role> roleList) {
		this.roleList = roleList;
	}

	
	

}
