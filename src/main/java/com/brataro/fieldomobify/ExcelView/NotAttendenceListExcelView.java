/*
 * Exports contacts from the model's "partyList" entry as an Excel sheet with one row per contact.
 * buildExcelDocument writes the seven-column header in row 0 and setExcelRows fills rows from 1
 * onward. Branch name, state and role are read from collections on each contact, so these three
 * columns depend on how many elements those collections hold.
 */
package com.brataro.fieldomobify.ExcelView;

import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Role;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

/**
 * This Class is for create excel format for Not Attendance List
 *
 */
public class NotAttendenceListExcelView extends AbstractExcelView {
	@SuppressWarnings("rawtypes")
	@Override
	protected void buildExcelDocument(Map model, HSSFWorkbook workbook,
			HttpServletRequest request, HttpServletResponse response)
					throws Exception 
					{
		HSSFSheet sheet = workbook.createSheet("Not Attendance List");
		setExcelHeader(sheet);
		// Unchecked cast; a missing "partyList" entry leaves the list null and setExcelRows then
		// throws a NullPointerException.
		List<PartyContact> userList = (List<PartyContact>)model.get("partyList");
		setExcelRows(sheet, userList);
					}
	public void setExcelHeader(HSSFSheet sheet) 
	{
		HSSFRow excelHeader = sheet.createRow(0);
		excelHeader.createCell(0).setCellValue("Id");
		excelHeader.createCell(1).setCellValue("Name");
		excelHeader.createCell(2).setCellValue("Email Id");
		excelHeader.createCell(3).setCellValue("Mobile No");
		excelHeader.createCell(4).setCellValue("Branch/Distributor");
		excelHeader.createCell(5).setCellValue("State");
		excelHeader.createCell(6).setCellValue("Role");
	}
	public void setExcelRows(HSSFSheet sheet,List<PartyContact> userList)
	{
		// Row 0 is the header, so the first contact goes to row 1.
		int record = 1;
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
		for(PartyContact u : userList){
			HSSFRow excelRow = sheet.createRow(record++);
			excelRow.createCell(0).setCellValue(u.getId());
			// A null first or last name appears as the text "null" through string concatenation.
			excelRow.createCell(1).setCellValue(u.getFirstName()+" "+u.getLastName());
			if(u.getUsername()!=null)
			{
				excelRow.createCell(2).setCellValue(u.getUsername());
			}
			else
			{
				excelRow.createCell(2).setCellValue("-");
			}
			if(u.getMobileNo()!=null)
			{
				excelRow.createCell(3).setCellValue(u.getMobileNo());
			}
			else
			{
				excelRow.createCell(3).setCellValue("-");
			}
			// Each branch writes the same column 4 cell in turn, so the last branch in iteration
			// order is what remains; an empty collection writes no cell at all, not "-".
			if(u.getContactBranchArray()!=null)
			{
				for(Branch b : u.getContactBranchArray())
				{
					excelRow.createCell(4).setCellValue(b.getName());
				}
			}
			else
			{
				excelRow.createCell(4).setCellValue("-");
			}
			// Branches without a state are skipped, so if none has a state column 5 stays empty;
			// "-" appears only when the collection itself is null.
			if(u.getContactBranchArray()!=null)
			{
				for(Branch b : u.getContactBranchArray())
				{
					if(b.getState()!=null)
					{
						excelRow.createCell(5).setCellValue(b.getState().getStateName());
					}
					
				}
			}
			else
			{
				excelRow.createCell(5).setCellValue("-");
			}
			// Same rule for roles: each named role overwrites column 6, unnamed roles are skipped,
			// and "-" is written only for a null collection.
			if(u.getPartyContactRoles()!=null)
			{
				for(Role r : u.getPartyContactRoles())
				{
					if(r.getName()!=null)
					{
						excelRow.createCell(6).setCellValue(r.getName());
					}
				}
			}
			else
			{
				excelRow.createCell(6).setCellValue("-");
			}
			
		}
	}
}
