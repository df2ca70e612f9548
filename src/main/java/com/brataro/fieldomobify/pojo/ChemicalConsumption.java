/*
 * Carries one row of a chemical or material consumption report. A row holds a material code, name,
 * price, used quantity and unit cost, plus report labels, party and group names, dates, and
 * running or grand totals. It is a plain object with no persistence mapping; callers fill it field
 * by field and read it back through getters. Some values exist both as numbers and as preformatted
 * strings, such as grandTotalUnitColumn and grandTotalUnitColumnString. The two forms are set
 * separately, and nothing here ties them together.
 */
package com.brataro.fieldomobify.pojo;

import java.math.BigInteger;

public class ChemicalConsumption {

    private BigInteger code;
    private String name;
    private Double price;
    private Double used_material;
    private Double unit_material_cost;
    private String header;

    /**
     * From here on the fields are public as well as having accessors, so callers may read or write
     * them either way. The accessors add no logic, so both routes behave the same.
     */
    public String username;

    public Double totalPrice;

    public Double totalCost;

    public String selectedDate;

    /**
     * Spelled sheduleDate, and its getter and setter use the same spelling, so bean-style binding
     * and templates must use that name too.
     */
    public String sheduleDate;

    /**
     * materialprice, matrial and cost hold text, unlike the numeric price, used_material and
     * unit_material_cost; nothing in this class converts between them.
     */
    public String materialprice;

    public String matrial;

    public String cost;

    public String totalMaterialPrice;
    public String totalMaterialCost;
    public String partyName;
    public String groupName;

    public String totalMaterial;

    public String subHeading;

    /**
     * unitColumnTotal and grandTotalUnitColumn are nullable Double objects. Unboxing an unset one
     * into a primitive double throws NullPointerException.
     */
    public Double unitColumnTotal;

    public Double grandTotalUnitColumn;
    public String grandTotalUnitColumnString;
    public String partyNameFlag;

    public String getPartyNameFlag() {
        return partyNameFlag;
    }

    public void setPartyNameFlag(String partyNameFlag) {
        this.partyNameFlag = partyNameFlag;
    }

    public String getGrandTotalUnitColumnString() {
        return grandTotalUnitColumnString;
    }

    public void setGrandTotalUnitColumnString(String grandTotalUnitColumnString) {
        this.grandTotalUnitColumnString = grandTotalUnitColumnString;
    }

    public Double getGrandTotalUnitColumn() {
        return grandTotalUnitColumn;
    }

    public void setGrandTotalUnitColumn(Double grandTotalUnitColumn) {
        this.grandTotalUnitColumn = grandTotalUnitColumn;
    }

    public Double getUnitColumnTotal() {
        return unitColumnTotal;
    }

    public void setUnitColumnTotal(Double unitColumnTotal) {
        this.unitColumnTotal = unitColumnTotal;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    public String getSheduleDate() {
        return sheduleDate;
    }

    public void setSheduleDate(String sheduleDate) {
        this.sheduleDate = sheduleDate;
    }

    public String getTotalMaterial() {
        return totalMaterial;
    }

    public void setTotalMaterial(String totalMaterial) {
        this.totalMaterial = totalMaterial;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     * Prints every field declared up to subHeading. The four declared after it (unitColumnTotal,
     * grandTotalUnitColumn, grandTotalUnitColumnString and partyNameFlag) do not appear in the
     * output.
     */
    @Override
    public String toString() {
        return "ChemicalConsumption [code=" + code + ", name=" + name + ", price=" + price + ", used_material="
                + used_material + ", unit_material_cost=" + unit_material_cost + ", header=" + header + ", username="
                + username + ", totalPrice=" + totalPrice + ", totalCost=" + totalCost + ", selectedDate="
                + selectedDate + ", sheduleDate=" + sheduleDate + ", materialprice=" + materialprice + ", matrial="
                + matrial + ", cost=" + cost + ", totalMaterialPrice=" + totalMaterialPrice + ", totalMaterialCost="
                + totalMaterialCost + ", partyName=" + partyName + ", groupName=" + groupName + ", totalMaterial="
                + totalMaterial + ", subHeading=" + subHeading + "]";
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * The accessor names keep the fields' underscores, so the bean property names are
     * used_material and unit_material_cost.
     */
    public Double getUsed_material() {
        return used_material;
    }

    public void setUsed_material(Double used_material) {
        this.used_material = used_material;
    }

    public Double getUnit_material_cost() {
        return unit_material_cost;
    }

    public void setUnit_material_cost(Double unit_material_cost) {
        this.unit_material_cost = unit_material_cost;
    }

    public BigInteger getCode() {
        return code;
    }

    public void setCode(BigInteger code) {
        this.code = code;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getMaterialprice() {
        return materialprice;
    }

    public void setMaterialprice(String materialprice) {
        this.materialprice = materialprice;
    }

    public String getMatrial() {
        return matrial;
    }

    public void setMatrial(String matrial) {
        this.matrial = matrial;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Totals exist in two shapes: the Double totalPrice and totalCost, and the String
     * totalMaterialPrice and totalMaterialCost. Each is set on its own.
     */
    public String getTotalMaterialPrice() {
        return totalMaterialPrice;
    }

    public void setTotalMaterialPrice(String totalMaterialPrice) {
        this.totalMaterialPrice = totalMaterialPrice;
    }

    public String getTotalMaterialCost() {
        return totalMaterialCost;
    }

    public void setTotalMaterialCost(String totalMaterialCost) {
        this.totalMaterialCost = totalMaterialCost;
    }


}
