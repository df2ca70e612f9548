/*
 * Declares branch reads and writes for a client: plain, archived and searched lists, counts, and
 * the main branch.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.Branch;

import java.util.List;

public interface BranchService {

  public List<Branch> loadAllBranchClientId(Long clientId);

	public boolean saveBranchDetails(Branch branch);

	public Branch showBranchById(long branchId);

	/**
	 * Returns Object rather than a List of Branch, so callers must cast the result.
	 */
	public Object loadAllArchivedBranchbyClientId(Long clientId);

	public List<Branch> loadBranchBySearch(Long clientId, Long userId, String searchText, Integer isHeadOffice);

	public Long getCountofBranch(Long clientId, boolean isHeadOffice);

	public List<Branch> loadBranches(Long clientId, Integer userId);
	
	/**
	 * Unlike getCountofBranch, this count also takes a user id, a search text and an applySearch
	 * flag.
	 */
	public Long getCountofBranchBySearch(Long clientId, Long userId, boolean applySearch, String searchText);
	
	public Branch loadMainBranch(Long clientId);

}
