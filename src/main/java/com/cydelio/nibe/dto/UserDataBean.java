/*
 * Holds thirty-three String properties that callers fill with setters and read with getters, with
 * no validation or conversion, so any format is whatever the caller stored. Every field starts as
 * the empty string, so a getter returns "" rather than null until a setter is given null. The
 * class binds to XML under the root element UserDataBean and is Serializable. toString builds a
 * text dump that shows four of the values only as asterisks.
 */
package com.cydelio.nibe.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB writes an instance as an element named UserDataBean. With the default access type it binds
 * each public getter/setter pair, so a property is read back from XML only if both of its
 * accessors exist.
 */
@XmlRootElement(name="UserDataBean")
public class UserDataBean implements Serializable{
	/**
	 * toString also sees these empty-string defaults, so an unset property still prints, for
	 * example "acno=, ". An entry is dropped only after a setter stores null.
	 */
	private String ssoSessionId = "";
	private String acno	= "";
	private String userid = "";
	private String kname = "";
	private String ename = "";
	private String koreanLastName = "";
	private String koreanFirstName = "";
	private String firstNameEng = "";
	/**
	 * The field name is capitalised but its accessors are getLastNameEng/setLastNameEng, and
	 * toString labels the field entry LastNameEng.
	 */
	private String LastNameEng = "";
	private String regdate = "";
	private String tel = "";
	private String grade = "";
	private String mobile = "";
	private String email = "";
	private String bonus = "";
	private String sex = "";
	private String where = "";
	private String title = "";
	private String masterid = "";
	private String birthdate = "";
	private String resident = "";
	private String ipaddr = "";
	private String sessionid = "";
	private String cookiedate = "";
	private String sitelist = "";
	private String sso = "";
	private String favoritSectorDom = "";
	private String favoritSectorInt = "";
	private String passengerType = "";
	private String passengerTypeDesc = "";
	private String encPasswd = "";
	/**
	 * Because these two names are upper case, their accessors are getERROR_CODE/setERROR_CODE and
	 * getERROR_MESSAGE/setERROR_MESSAGE. Their setters assign without this because each parameter
	 * name differs from its field.
	 */
	private String ERROR_CODE = "";
	private String ERROR_MESSAGE = "";
	/**
	 * Each accessor is a plain read or write. A null passed to any setter is stored as is, and
	 * toString then omits that property's two entries.
	 */
	public String getSsoSessionId() {
		return ssoSessionId;
	}
	public void setSsoSessionId(String ssoSessionId) {
		this.ssoSessionId = ssoSessionId;
	}
	public String getAcno() {
		return acno;
	}
	public String getUserid() {
		return userid;
	}
	public String getKname() {
		return kname;
	}
	public String getEname() {
		return ename;
	}
	public String getKoreanLastName() {
		return koreanLastName;
	}
	public void setKoreanLastName(String koreanLastName) {
		this.koreanLastName = koreanLastName;
	}
	public String getKoreanFirstName() {
		return koreanFirstName;
	}
	public void setKoreanFirstName(String koreanFirstName) {
		this.koreanFirstName = koreanFirstName;
	}
	public String getFirstNameEng() {
		return firstNameEng;
	}
	public String getLastNameEng() {
		return LastNameEng;
	}
	public String getRegdate() {
		return regdate;
	}
	public String getTel() {
		return tel;
	}
	public String getGrade() {
		return grade;
	}
	public String getMobile() {
		return mobile;
	}
	public String getEmail() {
		return email;
	}
	public String getBonus() {
		return bonus;
	}
	public String getSex() {
		return sex;
	}
	public String getWhere() {
		return where;
	}
	public String getTitle() {
		return title;
	}
	public String getMasterid() {
		return masterid;
	}
	public String getBirthdate() {
		return birthdate;
	}
	public String getResident() {
		return resident;
	}
	public String getIpaddr() {
		return ipaddr;
	}
	public String getSessionid() {
		return sessionid;
	}
	public String getCookiedate() {
		return cookiedate;
	}
	public String getSitelist() {
		return sitelist;
	}
	public String getSso() {
		return sso;
	}
	public String getFavoritSectorDom() {
		return favoritSectorDom;
	}
	public String getFavoritSectorInt() {
		return favoritSectorInt;
	}
	public void setAcno(String acno) {
		this.acno = acno;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setKname(String kname) {
		this.kname = kname;
	}
	public void setEname(String ename) {
		this.ename = ename;
	}
	public void setFirstNameEng(String firstNameEng) {
		this.firstNameEng = firstNameEng;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so the
	 * unqualified name on the left is the field LastNameEng.
	 */
	public void setLastNameEng(String lastNameEng) {
		LastNameEng = lastNameEng;
	}
	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setWhere(String where) {
		this.where = where;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setMasterid(String masterid) {
		this.masterid = masterid;
	}
	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}
	public void setResident(String resident) {
		this.resident = resident;
	}
	public void setIpaddr(String ipaddr) {
		this.ipaddr = ipaddr;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public void setCookiedate(String cookiedate) {
		this.cookiedate = cookiedate;
	}
	public void setSitelist(String sitelist) {
		this.sitelist = sitelist;
	}
	public void setSso(String sso) {
		this.sso = sso;
	}
	public void setFavoritSectorDom(String favoritSectorDom) {
		this.favoritSectorDom = favoritSectorDom;
	}
	public void setFavoritSectorInt(String favoritSectorInt) {
		this.favoritSectorInt = favoritSectorInt;
	}
	public String getPassengerType() {
		return passengerType;
	}
	public void setPassengerType(String passengerType) {
		this.passengerType = passengerType;
	}
	public String getPassengerTypeDesc() {
		return passengerTypeDesc;
	}
	public void setPassengerTypeDesc(String passengerTypeDesc) {
		this.passengerTypeDesc = passengerTypeDesc;
	}
	public String getEncPasswd() {
		return encPasswd;
	}
	public void setEncPasswd(String encPasswd) {
		this.encPasswd = encPasswd;
	}
	public String getERROR_CODE() {
		return ERROR_CODE;
	}
	/**
	 * The unqualified ERROR_CODE on the left is the field, because the parameter is spelled
	 * eRROR_CODE.
	 */
	public void setERROR_CODE(String eRROR_CODE) {
		ERROR_CODE = eRROR_CODE;
	}
	public String getERROR_MESSAGE() {
		return ERROR_MESSAGE;
	}
	public void setERROR_MESSAGE(String eRROR_MESSAGE) {
		ERROR_MESSAGE = eRROR_MESSAGE;
	}
	
	/**
	 * The text is built in a fixed order inside "UserDataBean [" and "]": each field by name, then
	 * each property a second time through its getter, then getClass(), which is never null, then
	 * the hashCode and toString inherited from Object. For example, a fresh bean with only userid
	 * set to "u1" starts "UserDataBean [ssoSessionId=****, acno=, userid=u1, kname=, ". It ends
	 * with "toString()=com.cydelio.nibe.dto.UserDataBean@", the hash in hex, and "]".
	 */
	@Override
	public String toString() {
		// ssoSessionId, resident, sessionid and encPasswd are never printed. When non-null they
		// appear only as ****, both in their field entry and in their getter entry. Any property
		// added later that must stay hidden needs the same mask in both places; every other
		// property is printed verbatim.
		return "UserDataBean ["
				+ (ssoSessionId != null ? "ssoSessionId=****, "
						: "")
				+ (acno != null ? "acno=" + acno + ", " : "")
				+ (userid != null ? "userid=" + userid + ", " : "")
				+ (kname != null ? "kname=" + kname + ", " : "")
				+ (ename != null ? "ename=" + ename + ", " : "")
				+ (koreanLastName != null ? "koreanLastName="
						+ koreanLastName + ", " : "")
				+ (koreanFirstName != null ? "koreanFirstName="
						+ koreanFirstName + ", " : "")
				+ (firstNameEng != null ? "firstNameEng=" + firstNameEng + ", "
						: "")
				+ (LastNameEng != null ? "LastNameEng=" + LastNameEng + ", "
						: "")
				+ (regdate != null ? "regdate=" + regdate + ", " : "")
				+ (tel != null ? "tel=" + tel + ", " : "")
				+ (grade != null ? "grade=" + grade + ", " : "")
				+ (mobile != null ? "mobile=" + mobile + ", " : "")
				+ (email != null ? "email=" + email + ", " : "")
				+ (bonus != null ? "bonus=" + bonus + ", " : "")
				+ (sex != null ? "sex=" + sex + ", " : "")
				+ (where != null ? "where=" + where + ", " : "")
				+ (title != null ? "title=" + title + ", " : "")
				+ (masterid != null ? "masterid=" + masterid + ", " : "")
				+ (birthdate != null ? "birthdate=" + birthdate + ", " : "")
				+ (resident != null ? "resident=****, " : "")
				+ (ipaddr != null ? "ipaddr=" + ipaddr + ", " : "")
				+ (sessionid != null ? "sessionid=****, " : "")
				+ (cookiedate != null ? "cookiedate=" + cookiedate + ", " : "")
				+ (sitelist != null ? "sitelist=" + sitelist + ", " : "")
				+ (sso != null ? "sso=" + sso + ", " : "")
				+ (favoritSectorDom != null ? "favoritSectorDom="
						+ favoritSectorDom + ", " : "")
				+ (favoritSectorInt != null ? "favoritSectorInt="
						+ favoritSectorInt + ", " : "")
				+ (passengerType != null ? "passengerType=" + passengerType
						+ ", " : "")
				+ (passengerTypeDesc != null ? "passengerTypeDesc="
						+ passengerTypeDesc + ", " : "")
				+ (encPasswd != null ? "encPasswd=****, " : "")
				+ (ERROR_CODE != null ? "ERROR_CODE=" + ERROR_CODE + ", " : "")
				+ (ERROR_MESSAGE != null ? "ERROR_MESSAGE=" + ERROR_MESSAGE
						+ ", " : "")
				+ (getSsoSessionId() != null ? "getSsoSessionId()=****, " : "")
				+ (getAcno() != null ? "getAcno()=" + getAcno() + ", " : "")
				+ (getUserid() != null ? "getUserid()=" + getUserid() + ", "
						: "")
				+ (getKname() != null ? "getKname()=" + getKname() + ", " : "")
				+ (getEname() != null ? "getEname()=" + getEname() + ", " : "")
				+ (getKoreanLastName() != null ? "getKoreanLastName()="
						+ getKoreanLastName() + ", " : "")
				+ (getKoreanFirstName() != null ? "getKoreanFirstName()="
						+ getKoreanFirstName() + ", " : "")
				+ (getFirstNameEng() != null ? "getFirstNameEng()="
						+ getFirstNameEng() + ", " : "")
				+ (getLastNameEng() != null ? "getLastNameEng()="
						+ getLastNameEng() + ", " : "")
				+ (getRegdate() != null ? "getRegdate()=" + getRegdate() + ", "
						: "")
				+ (getTel() != null ? "getTel()=" + getTel() + ", " : "")
				+ (getGrade() != null ? "getGrade()=" + getGrade() + ", " : "")
				+ (getMobile() != null ? "getMobile()=" + getMobile() + ", "
						: "")
				+ (getEmail() != null ? "getEmail()=" + getEmail() + ", " : "")
				+ (getBonus() != null ? "getBonus()=" + getBonus() + ", " : "")
				+ (getSex() != null ? "getSex()=" + getSex() + ", " : "")
				+ (getWhere() != null ? "getWhere()=" + getWhere() + ", " : "")
				+ (getTitle() != null ? "getTitle()=" + getTitle() + ", " : "")
				+ (getMasterid() != null ? "getMasterid()=" + getMasterid()
						+ ", " : "")
				+ (getBirthdate() != null ? "getBirthdate()=" + getBirthdate()
						+ ", " : "")
				+ (getResident() != null ? "getResident()=****, " : "")
				+ (getIpaddr() != null ? "getIpaddr()=" + getIpaddr() + ", "
						: "")
				+ (getSessionid() != null ? "getSessionid()=****, " : "")
				+ (getCookiedate() != null ? "getCookiedate()="
						+ getCookiedate() + ", " : "")
				+ (getSitelist() != null ? "getSitelist()=" + getSitelist()
						+ ", " : "")
				+ (getSso() != null ? "getSso()=" + getSso() + ", " : "")
				+ (getFavoritSectorDom() != null ? "getFavoritSectorDom()="
						+ getFavoritSectorDom() + ", " : "")
				+ (getFavoritSectorInt() != null ? "getFavoritSectorInt()="
						+ getFavoritSectorInt() + ", " : "")
				+ (getPassengerType() != null ? "getPassengerType()="
						+ getPassengerType() + ", " : "")
				+ (getPassengerTypeDesc() != null ? "getPassengerTypeDesc()="
						+ getPassengerTypeDesc() + ", " : "")
				+ (getEncPasswd() != null ? "getEncPasswd()=****, " : "")
				+ (getERROR_CODE() != null ? "getERROR_CODE()="
						+ getERROR_CODE() + ", " : "")
				+ (getERROR_MESSAGE() != null ? "getERROR_MESSAGE()="
						+ getERROR_MESSAGE() + ", " : "")
				+ (getClass() != null ? "getClass()=" + getClass() + ", " : "")
				+ "hashCode()=" + hashCode() + ", "
				+ (super.toString() != null ? "toString()=" + super.toString()
						: "") + "]";
	}
	
	
	
}
