/*
 * Serves branch operations by passing each call unchanged to the injected BranchDao and returning
 * its result, with no logic of its own. Spring fills the DAO field, and setBranchDAO lets it be
 * set by hand.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.dao.BranchDao;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.service.BranchService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class BranchServiceImpl implements BranchService
{
	@Autowired
	BranchDao branchDAO;
	
	public void setBranchDAO(BranchDao branchDAO) {
		this.branchDAO = branchDAO;
	}
	
	@Override
	public List<Branch> loadAllBranchClientId(Long orgId) {
		return branchDAO.loadAllBranchClientId(orgId);
	}

	@Override
	public boolean saveBranchDetails(Branch branch) {
		return branchDAO.saveBranchDetails(branch);
	}

	@Override
	public Branch showBranchById(long branch_id) {
		return branchDAO.showBranchById(branch_id);
	}

	@Override
	public List<Branch> loadAllArchivedBranchbyClientId(Long orgId) {
		return branchDAO.loadAllArchivedBranchbyClientId(orgId);
	}

	/**
	 * Search matching, paging and the userId filter all happen in the DAO, and pageNumber is
	 * forwarded exactly as received.
	 */
	@Override
	public List<Branch> loadBranchBySearch(Long orgId, Long userId, String name, Integer pageNumber) {
		return branchDAO.loadBranchBySearch(orgId, userId, name, pageNumber);
	}

	@Override
	public Long getCountofBranch(Long id, boolean isArchived) {
		return branchDAO.getCountofBranch(id, isArchived);
	}

	@Override
	public List<Branch> loadBranches(Long id, Integer pageNumber) {
		return branchDAO.loadBranches(id, pageNumber);
	}

	@Override
	public Long getCountofBranchBySearch(Long id, Long userId, boolean isArchived, String searchString) {
		return branchDAO.getCountofBranchBySearch(id, userId, isArchived, searchString);
	}

	@Override
	public Branch loadMainBranch(Long id) {
		return branchDAO.loadMainBranch(id);
	}

}
