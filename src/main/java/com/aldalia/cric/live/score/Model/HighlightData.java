/*
 * Groups the notable balls of one innings into four categories: wickets, fours, sixes and others.
 * Each category carries the same three strings: ball number, commentary text and header. Each
 * category has one working entry, replaced by its create method, plus a list of entries that a
 * caller supplies through the setters. The entry types are inner classes, so the create methods
 * are the simple way to get one bound to this object.
 */
package com.aldalia.cric.live.score.Model;

import java.util.ArrayList;

public class HighlightData {
/**
 * Each working entry stays null until its create method runs, and each later call replaces it with
 * a new empty object rather than clearing the old one.
 */
public Wickets wickets;
    public Fours fours;
    public Sixes sixes;
    public Others others;
    /**
     * None of the four lists is created here, so each list getter returns null until its setter
     * has been called, and it then returns the caller's own list.
     */
    public ArrayList<Others> othersArrayList;
    public ArrayList<Sixes> sixesArrayList;
    public ArrayList<Fours>foursArrayList;
    public ArrayList<Wickets> wicketsArrayList;

    public ArrayList<Wickets> getWicketsArrayList() {
        return wicketsArrayList;
    }

    public void setWicketsArrayList(ArrayList<Wickets> wicketsArrayList) {
        this.wicketsArrayList = wicketsArrayList;
    }

    public ArrayList<Fours> getFoursArrayList() {
        return foursArrayList;
    }

    public void setFoursArrayList(ArrayList<Fours> foursArrayList) {
        this.foursArrayList = foursArrayList;
    }

    public ArrayList<Sixes> getSixesArrayList() {
        return sixesArrayList;
    }

    public void setSixesArrayList(ArrayList<Sixes> sixesArrayList) {
        this.sixesArrayList = sixesArrayList;
    }

    public ArrayList<Others> getOthersArrayList() {
        return othersArrayList;
    }

    public void setOthersArrayList(ArrayList<Others> othersArrayList) {
        this.othersArrayList = othersArrayList;
    }

    /**
     * Replaces wickets with a fresh empty entry; the old one survives only where a list or another
     * reference still holds it. The three create methods below do the same for their own field.
     */
    public void createWicket(){
        wickets=new Wickets();
    }


    public void createFours(){
        fours=new Fours();
    }

    public void createSixes(){
        sixes=new Sixes();
    }

    public void createOthers(){
        others=new Others();
    }

    public String Innings;

    public String getInnings() {
        return Innings;
    }

    public void setInnings(String innings) {
        Innings = innings;
    }

    /**
     * Inner class, so each instance keeps a reference to the HighlightData that made it. Fours,
     * Sixes and Others have the same three fields and differ only in type.
     */
    public class Wickets
    {
        /**
         * Ball number is kept as text, so it is neither parsed nor range-checked here.
         */
        public String ballno;
        public String commtxt;
        public String header;

        public String getBallno() {
            return ballno;
        }

        public void setBallno(String ballno) {
            this.ballno = ballno;
        }

        public String getCommtxt() {
            return commtxt;
        }

        public void setCommtxt(String commtxt) {
            this.commtxt = commtxt;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }
    }
    public class Fours
    {
        public String ballno;
        public String commtxt;
        public String header;

        public String getBallno() {
            return ballno;
        }

        public void setBallno(String ballno) {
            this.ballno = ballno;
        }

        public String getCommtxt() {
            return commtxt;
        }

        public void setCommtxt(String commtxt) {
            this.commtxt = commtxt;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }
    }
    public class Sixes
    {
        public String ballno;
        public String commtxt;
        public String header;

        public String getBallno() {
            return ballno;
        }

        public void setBallno(String ballno) {
            this.ballno = ballno;
        }

        public String getCommtxt() {
            return commtxt;
        }

        public void setCommtxt(String commtxt) {
            this.commtxt = commtxt;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }
    }

    public class Others
    {
        public String ballno;
        public String commtxt;
        public String header;

        public String getBallno() {
            return ballno;
        }

        public void setBallno(String ballno) {
            this.ballno = ballno;
        }

        public String getCommtxt() {
            return commtxt;
        }

        public void setCommtxt(String commtxt) {
            this.commtxt = commtxt;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }
    }
}
