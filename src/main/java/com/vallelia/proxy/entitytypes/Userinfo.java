/*
 * Holds a user's numeric id, name and position in public fields that the getters and setters read
 * and write directly, so callers may bypass them.
 */
package com.vallelia.proxy.entitytypes;

public class Userinfo {

    public int _id;
    public String _uname;
    public String _position;

    /**
     * Leaves every field at its default: 0 for _id, null for the strings.
     */
    public Userinfo() {

    }

    public int getID() {
        return this._id;
    }

    public String getName() {
        return this._uname;
    }

    public String getPosition() {
        return this._position;
    }

    public void setID(int id) {
        this._id = id;
    }

    public void setName(String uname) {
        this._uname = uname;
    }

    public void setPosition(String position) {
        this._position = position;
    }

    public Userinfo(int id, String uname, String _position) {
        this._id = id;
        this._uname = uname;
        this._position = _position;
    }

    /**
     * Sets only name and position; _id stays 0.
     */
    public Userinfo(String uname, String _position) {
        this._uname = uname;
        this._position = _position;
    }

}
