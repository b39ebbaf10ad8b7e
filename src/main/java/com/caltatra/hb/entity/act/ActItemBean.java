/*
 * Groups one activity's data for a single view: its info list, its attendance and registration
 * lists, and six per-viewer boolean flags, all independent mutable fields. The list getters return
 * the stored lists themselves, so a caller that modifies them changes this bean. Nothing here
 * computes the flags from the lists.
 */
package com.caltatra.hb.entity.act;

import java.util.ArrayList;
import java.util.List;

public class ActItemBean
{
	private ArrayList<ActAttenders> _Attenders;
	
	private boolean _CanReg;
	
	private boolean _CanSign;
	
	private boolean _IsManager;
	
	private boolean _Reged;
	
	private boolean _Signed;	
	
	private List<ActBaseInfo> _ClubInfor;
	
	/**
	 * Setters for this list and the attendance list take ArrayList, while the info list accepts
	 * any List, so a plain List must be wrapped before it can be set here.
	 */
	private ArrayList<ActRegisters> _Registers;

	public ArrayList<ActAttenders> get_Attenders() {
		return _Attenders;
	}

	public void set_Attenders(ArrayList<ActAttenders> _Attenders) {
		this._Attenders = _Attenders;
	}

	public boolean is_CanReg() {
		return _CanReg;
	}

	public void set_CanReg(boolean _CanReg) {
		this._CanReg = _CanReg;
	}

	public boolean is_CanSign() {
		return _CanSign;
	}

	public void set_CanSign(boolean _CanSign) {
		this._CanSign = _CanSign;
	}

	public List<ActBaseInfo> get_ClubInfor() {
		return _ClubInfor;
	}

	public void set_ClubInfor(List<ActBaseInfo> _ClubInfor) {
		this._ClubInfor = _ClubInfor;
	}

	public boolean is_IsManager() {
		return _IsManager;
	}

	public void set_IsManager(boolean _IsManager) {
		this._IsManager = _IsManager;
	}

	public boolean is_Reged() {
		return _Reged;
	}

	public void set_Reged(boolean _Reged) {
		this._Reged = _Reged;
	}

	public ArrayList<ActRegisters> get_Registers() {
		return _Registers;
	}

	public void set_Registers(ArrayList<ActRegisters> _Registers) {
		this._Registers = _Registers;
	}

	public boolean is_Signed() {
		return _Signed;
	}

	public void set_Signed(boolean _Signed) {
		this._Signed = _Signed;
	}

	/**
	 * Concatenating the lists calls each element's toString: info entries print their fields,
	 * while attendance and registration entries, which do not override toString, print the default
	 * class-and-hash form.
	 */
	@Override
	public String toString() {
		return "ActItemBean [_Attenders=" + _Attenders + ", _CanReg=" + _CanReg
				+ ", _CanSign=" + _CanSign + ", _ClubInfor=" + _ClubInfor
				+ ", _IsManager=" + _IsManager + ", _Reged=" + _Reged
				+ ", _Registers=" + _Registers + ", _Signed=" + _Signed + "]";
	}
	
}
