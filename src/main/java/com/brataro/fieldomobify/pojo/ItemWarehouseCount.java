/*
 * ItemWarehouseCount is a non-persistent holder pairing a warehouse name and territory name with a
 * numeric item count (double, 0.0 when unset). Its toString prints the warehouse name and count
 * but not the territory name.
 */
package com.brataro.fieldomobify.pojo;

public class ItemWarehouseCount {
	String warehousename;
	double itemcount;
	String territoryname;
	
	
	
	public String getTerritoryname() {
		return territoryname;
	}
	public void setTerritoryname(String territoryname) {
		this.territoryname = territoryname;
	}
	public String getWarehousename() {
		return warehousename;
	}
	public void setWarehousename(String warehousename) {
		this.warehousename = warehousename;
	}
	
	public double getItemcount() {
		return itemcount;
	}
	public void setItemcount(double itemcount) {
		this.itemcount = itemcount;
	}
	@Override
	public String toString() {
		return "ItemWarehouseCount [ warehousename=" + warehousename + ", itemcount=" + itemcount
				+ "]";
	}

	
}
