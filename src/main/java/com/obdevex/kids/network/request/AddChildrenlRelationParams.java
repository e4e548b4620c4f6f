/*
 * Holds the fields for adding a child relation: the fixed command and client constants, user
 * credentials, the child's name, birthday, grade and relation, and height, weight and gender as
 * ints.
 */
package com.obdevex.kids.network.request;

public class AddChildrenlRelationParams{

    private String cmd = "addchildrenlrelationhandler";
    private String channel = "\u4e50\u513f";
	  private String system = "1";
	private String sysver = "LE1.0";
	private int ver = 10000;
	private String userkey;
	private String userid;
	private String birthday;
	private String grade;
	private String relation;
	private String childrenname;

	private int height;
	private int weight;
	private int gender;
	
	/**
	 * Arguments are matched by position, and userkey comes before userid here, so swapping those
	 * two Strings still compiles.
	 */
	public AddChildrenlRelationParams(String userkey, String userid, String birthday, String grade, String relation, String childrenname, int height, int weight, int gender){
		this.userkey = userkey;
		this.userid = userid;
		this.birthday = birthday;
		this.relation = relation;
		this.weight = weight;
		this.height = height;
		this.gender = gender;
		this.grade = grade;
		this.childrenname = childrenname;
		
	}

}
