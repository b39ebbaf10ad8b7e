/*
 * A mutable holder for one approval layer, filled through setters; until a field is set, its
 * strings and list are null and layer is 0.
 */
package com.caltatra.hb.entity.agency;

import java.util.List;

/**
 * One approval layer of a flow instance with the checkers in it, built by JsonAgencyFlow.
 */
public class AgencyCheckInfors {
	private int layer;
	private String layerName;
	private String endTimeStr;
	private String startTimeStr;
	/**
	 * Null until setCheckPerson is called, so code that loops over it needs a list set first. The
	 * getter returns the stored list itself.
	 */
	private List<AgencyCheckPerson> checkPerson;

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public String getLayerName() {
		return layerName;
	}

	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}

	public String getEndTimeStr() {
		return endTimeStr;
	}

	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}

	public String getStartTimeStr() {
		return startTimeStr;
	}

	public void setStartTimeStr(String startTimeStr) {
		this.startTimeStr = startTimeStr;
	}

	public List<AgencyCheckPerson> getCheckPerson() {
		return checkPerson;
	}

	public void setCheckPerson(List<AgencyCheckPerson> checkPerson) {
		this.checkPerson = checkPerson;
	}
}
