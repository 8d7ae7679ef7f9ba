/*
 * Holds an action code, a description and a colour as strings, each getter turning a null field
 * into an empty string; nothing here parses or checks the colour value.
 */
package com.vallelia.proxy.entitytypes;

public class GtmContractDetToActionDet {

	private String Action;
	private String Description;

	private String Color;

	public String getColor() {
		return Color == null ? "" : Color;
	}

	public void setColor(String color) {
		Color = color;
	}

	public String getAction() {
		return Action == null ? "" : Action;
	}

	public void setAction(String action) {
		Action = action;
	}

	public String getDescription() {
		return Description == null ? "" : Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

}
