/*
 * Holds four count values as strings and keeps them non-empty: setters strip all whitespace and
 * store "0" when nothing remains, and getters return "0" for null, blank or literal "null". Fields
 * start as "", so an unset count also reads as "0".
 */
package com.vallelia.proxy.entitytypes;

public class GetLWFCountSet {

    private String e_del_count = "";
    private String e_desc_count = "";
    private String e_dele_count = "";
    private String e_trn_count = "";
	
	public GetLWFCountSet(){

	}

    public String getE_del_count(){
        // Setters never leave a field blank, but they store the text "null" as given; this check
        // then turns it into "0" in any letter case.
        if((e_del_count == null)|| (e_del_count.trim().equalsIgnoreCase("")) ||(e_del_count.equalsIgnoreCase("null"))){
            return "0";
        }
        return e_del_count;
    }

    public String getE_desc_count() {

        if((e_desc_count == null)|| (e_desc_count.trim().equalsIgnoreCase("")) || (e_desc_count.equalsIgnoreCase("null"))){
            return "0";
        }
        return e_desc_count;
    }

    public String getE_dele_count() {
        if((e_dele_count == null)||(e_dele_count.trim().equalsIgnoreCase(""))||(e_dele_count.equalsIgnoreCase("null"))){
            return "0";
        }
        return e_dele_count;
    }

    public String getE_trn_count() {
        if((e_trn_count == null)|| (e_trn_count.trim().equalsIgnoreCase("")) || (e_trn_count.equalsIgnoreCase("null"))){
            return "0";
        }
        return e_trn_count;
    }

    public void setE_del_count(String e_del_count) {
        // Removes every whitespace character, not only those at the ends: " 1 2 " becomes "12",
        // and "\t\n" becomes "" and so "0". A null argument throws NullPointerException here
        // because replaceAll is called on it.
        String e_del_count1 = e_del_count.replaceAll("\\s","");
        if(e_del_count1.isEmpty()){
            this.e_del_count = "0";
        }else{
            this.e_del_count = e_del_count1;
        }

    }

    public void setE_desc_count(String e_desc_count) {
        String e_desc_count1 = e_desc_count.replaceAll("\\s","");
        if(e_desc_count1.isEmpty()){
            this.e_desc_count ="0";
        }else{
            this.e_desc_count = e_desc_count1;
        }
    }

    public void setE_dele_count(String e_dele_count) {
        // Same rule as setE_del_count; the local reuses the e_del_count1 name but writes only
        // e_dele_count.
        String e_del_count1 = e_dele_count.replaceAll("\\s","");
        if(e_del_count1.isEmpty()){
            this.e_dele_count = "0";
        }else{
            this.e_dele_count = e_del_count1;
        }
    }

    public void setE_trn_count(String e_trn_count) {
        String e_del_count1 = e_trn_count.replaceAll("\\s","");
        if(e_del_count1.isEmpty()){
            this.e_trn_count = "0";
        }else{
            this.e_trn_count = e_del_count1;
        }
    }
}
