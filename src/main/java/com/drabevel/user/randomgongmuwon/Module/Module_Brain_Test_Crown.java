/*
 * Holds one ranking entry's rank, nick, grade, time and goal, all as strings, with getters and
 * setters for each field.
 */
package com.drabevel.user.randomgongmuwon.Module;

public class Module_Brain_Test_Crown {

    public String rank, nick, grade, time, goal;

    public Module_Brain_Test_Crown(String rank, String nick, String grade, String time, String goal) {
        this.rank = rank;
        this.nick = nick;
        this.grade = grade;
        this.time = time;
        this.goal = goal;
    }

    /**
     * Leaves every field null so that the entry can be filled through the setters afterwards.
     */
    public Module_Brain_Test_Crown() {

    }

    public String getGoal() { return goal; }

    public String getGrade(){return grade;}

    public String getNick(){return nick;}

    public String getRank(){return rank;}

    public String getTime(){return time;}

    public void setGoal(String goal) { this.goal = goal; }

    public void setGrade(String grade){this.grade = grade;}

    public void setNick(String nick){this.nick = nick;}

    public void setRank(String rank){this.rank = rank;}

    public void setTime(String time){this.time = time;}

}
