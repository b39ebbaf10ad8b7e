/*
 * Holds one order-demand record as six plain String fields with getters and setters; nothing is
 * validated or converted, so deliver_date keeps whatever text it was given.
 */
package com.caltatra.hb.entity.agency;

public class OrderDemands {
	/**
	 * Every field starts as null until its setter is called, including number and order_number.
	 */
	private String number;
	private String number_in_contract;
	private String order_number;
	private String brand_demand;
	private String deliver_date;
	private String demand_and_memo;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getNumber_in_contract() {
		return number_in_contract;
	}

	public void setNumber_in_contract(String number_in_contract) {
		this.number_in_contract = number_in_contract;
	}

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public String getBrand_demand() {
		return brand_demand;
	}

	public void setBrand_demand(String brand_demand) {
		this.brand_demand = brand_demand;
	}

	public String getDeliver_date() {
		return deliver_date;
	}

	public void setDeliver_date(String deliver_date) {
		this.deliver_date = deliver_date;
	}

	public String getDemand_and_memo() {
		return demand_and_memo;
	}

	public void setDemand_and_memo(String demand_and_memo) {
		this.demand_and_memo = demand_and_memo;
	}

}
