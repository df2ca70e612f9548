/*
 * A JPA entity for a named territory, with a description and a client id. Its Branch rows are
 * reached through the territory_branches join table. Loading a territory always fetches its branch
 * list with it. Saving or merging a territory also saves or merges the branches in the list.
 */
package com.brataro.fieldomobify.pojo;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "territory")
public class Territory {

	/**
	 * Null until the provider generates a value on insert.
	 */
	@Id
	@GeneratedValue
	@Column(name="territory_id")
	private Long territoryId;
	
	@Column(name="territory_name")
	private String territoryName;
	
	@Column(name="territory_desc")
	private String territoryDesc;
	
	
	 /**
	  * The branches are loaded eagerly through the territory_branches join table. Cascade covers
	  * save, persist, merge, refresh and detach but not remove, so removing a territory drops only its
	  * join rows and leaves the Branch rows, which other territories may share.
	  */
	 @LazyCollection(LazyCollectionOption.FALSE)
	 @ManyToMany(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
	 @Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
	@JoinTable( name = "territory_branches",
	joinColumns = @JoinColumn( name = "territory_id"),
	inverseJoinColumns = @JoinColumn( name = "branch_id"))
	private List<Branch> territoryBrancharray = new ArrayList<>();
	
	/**
	 * A plain numeric column, not a mapped relation, so no client entity is loaded or checked
	 * here.
	 */
	@Column(name="client_id")
	private Long clientId;
	
	
	public Long getTerritoryId() {
		return territoryId;
	}

	public void setTerritoryId(Long territoryId) {
		this.territoryId = territoryId;
	}

	public String getTerritoryName() {
		return territoryName;
	}

	public void setTerritoryName(String territoryName) {
		this.territoryName = territoryName;
	}

	public String getTerritoryDesc() {
		return territoryDesc;
	}

	public void setTerritoryDesc(String territoryDesc) {
		this.territoryDesc = territoryDesc;
	}

	
	public List<Branch> getTerritoryBrancharray() {
		return territoryBrancharray;
	}

	/**
	 * The list passed in becomes the collection that Hibernate compares against the join table on
	 * the next flush.
	 */
	public void setTerritoryBrancharray(List<Branch> territoryBrancharray) {
		this.territoryBrancharray = territoryBrancharray;
	}

	public Long getClientId() {
		return clientId;
	}

	public void setClientId(Long clientId) {
		this.clientId = clientId;
	}

	@Override
	public String toString() {
		// Prints every Branch through Branch.toString, so the output grows with the number of
		// linked branches.
		return "Territory [territoryId=" + territoryId + ", territoryName=" + territoryName + ", territoryDesc="
				+ territoryDesc + ", territoryBrancharray=" + territoryBrancharray + ", clientId=" + clientId + "]";
	}
}
