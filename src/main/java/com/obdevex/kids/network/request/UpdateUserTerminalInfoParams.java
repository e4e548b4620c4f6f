/*
 * Carries the fixed command and client fields plus a terminal user's profile for an update
 * request. Every value is set by field initializers or the constructor, and nothing can change it
 * later; with no getters, only reflective access such as a JSON serializer can read the fields.
 */
package com.obdevex.kids.network.request;

public class UpdateUserTerminalInfoParams {
    /**
     * The same channel, system, sysver and ver values appear in each request class here; only cmd
     * differs between them.
     */
    private  String cmd = "updateuserterminainfo";
    private String channel = "乐儿";
    private String system = "1";
    private String sysver = "LE1.0";
    private int ver = 10000;

    private String userkey;
    private String userterminalid;
    private String birthday;
    private String grade;
    private String mobile;
    private String name;
    private String relation;
    private int height;
    private int weight;
    private int gender;//1：表示男；2：表示女

    private String mobile2;
    private int mobiletype;
    private String areacode;
    private String areacode2;

    /**
     * Stores all fourteen arguments unchanged, with no checks, so null strings stay null. Height
     * comes before weight in the parameter list, so a call that swaps them still compiles.
     */
    public UpdateUserTerminalInfoParams(String userkey, String userterminalid, String birthday, String grade,String mobile, String name,String relation,
                                        int height, int weight, int gender,String mobile2,int mobiletype,String areacode,String areacode2) {
        this.userkey = userkey;
        this.userterminalid = userterminalid;
        this.birthday = birthday;
        this.grade = grade;
        this.mobile = mobile;
        this.name = name;
        this.relation = relation;
        this.weight = weight;
        this.height = height;
        this.gender = gender;

        this.mobile2 = mobile2;
        this.mobiletype = mobiletype;
        this.areacode = areacode;
        this.areacode2 = areacode2;
    }
}
