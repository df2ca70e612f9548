/*
 * Declares branch lookups per client: full and archived lists, a main-branch fetch, keyword search
 * bounded by max, and Long counts with or without a keyword.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.Branch;

import java.util.List;

public interface BranchDao {

	public List<Branch> loadAllBranchClientId(Long clientId);

	public boolean saveBranchDetails(Branch branchDetails);

	public Branch showBranchById(long branchId);

	/**
	 * Overloaded by name with loadMainBranch(Long), which takes no branchName.
	 */
	public Branch loadMainBranches(Long clientId, String branchName);

	public List<Branch> loadAllArchivedBranchbyClientId(Long clientId);

	public List<Branch> loadBranchBySearch(Long clientId, Long partyId, String keyword, Integer max);

	/**
	 * The archive flag is a primitive boolean, so callers must always choose archived or not.
	 */
	public Long getCountofBranch(Long clientId, boolean isArchive);

	public List<Branch> loadBranches(Long clientId, Integer active);

	public Long getCountofBranchBySearch(Long partyId, Long clientId, boolean isArchive, String keyword);

	public Branch loadMainBranch(Long clientId);

}
