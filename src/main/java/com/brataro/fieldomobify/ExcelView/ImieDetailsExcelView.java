/*
 * Produces a device registration report: a 9-column header followed by one row per ImeiDetails.
 * Each row combines the owning contact's client name, full name and mobile number with the
 * device's identifier, app version, platform, registration id, and created and modified dates.
 * Each of the nine columns falls back to "-" when its value is null, so every cell in a data row
 * is written.
 */
package com.brataro.fieldomobify.ExcelView;

import com.brataro.fieldomobify.pojo.ImeiDetails;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

public class ImieDetailsExcelView extends AbstractExcelView {

	@Override
	protected void buildExcelDocument(@SuppressWarnings("rawtypes") Map model, HSSFWorkbook workbook,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		HSSFSheet sheet = workbook.createSheet("Imei Details Report");
		setExcelHeader(sheet);
		
		@SuppressWarnings("unchecked")
		List<ImeiDetails> imieList=(List<ImeiDetails>)model.get("getAllImieDetailsList");
		setExcelRows(sheet, imieList);
	}
	
	public void setExcelHeader(HSSFSheet sheet){
		HSSFRow excelHeader = sheet.createRow(0);
		excelHeader.createCell(0).setCellValue("Client Name");
		excelHeader.createCell(1).setCellValue("Name");
		excelHeader.createCell(2).setCellValue("Mobile No.");
		excelHeader.createCell(3).setCellValue("IMEI/UDID No.");
		excelHeader.createCell(4).setCellValue("Apk Version");
		excelHeader.createCell(5).setCellValue("Platform");
		excelHeader.createCell(6).setCellValue("Registration Id");
		excelHeader.createCell(7).setCellValue("Created Date");
		excelHeader.createCell(8).setCellValue("Modified Date");
	}
	
	public void setExcelRows(HSSFSheet sheet,List<ImeiDetails> imieList){
		// The row counter starts at 1 so that row 0 keeps the header.
		int i=1;
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		for(ImeiDetails imieDet:imieList){
			HSSFRow excelRow = sheet.createRow(i++);
			
			// getPartyContactId() and its getParty() are dereferenced before any check, so both
			// must be non-null. Only the party name itself is tested.
			if(imieDet.getPartyContactId().getParty().getPartyName() !=null){
				excelRow.createCell(0).setCellValue(imieDet.getPartyContactId().getParty().getPartyName().toString());
				}else{
					excelRow.createCell(0).setCellValue("-");
				}
			
			// The name falls back to "-" if either part is missing, rather than showing one half.
			if(imieDet.getPartyContactId().getFirstName() !=null && imieDet.getPartyContactId().getLastName() !=null){
		           excelRow.createCell(1).setCellValue(imieDet.getPartyContactId().getFirstName()+" "+imieDet.getPartyContactId().getLastName());
				}else{
					excelRow.createCell(1).setCellValue("-");
				}
			
			if(imieDet.getPartyContactId().getMobileNo() !=null){
		           excelRow.createCell(2).setCellValue(imieDet.getPartyContactId().getMobileNo());
			}else{
				excelRow.createCell(2).setCellValue("-");
			}
			
			if(imieDet.getImei() !=null){
		           excelRow.createCell(3).setCellValue(imieDet.getImei());
			}else{
				excelRow.createCell(3).setCellValue("-");
			}
			
			if(imieDet.getApkVersion()!=null){
		           excelRow.createCell(4).setCellValue(imieDet.getApkVersion());
			}else{
				excelRow.createCell(4).setCellValue("-");
			}
			
			if(imieDet.getPlatform() !=null){
		           excelRow.createCell(5).setCellValue(imieDet.getPlatform());
			}else{
				excelRow.createCell(5).setCellValue("-");
			}
			
			if(imieDet.getRegisterId() != null){
		           excelRow.createCell(6).setCellValue(imieDet.getRegisterId());
			}else{
				excelRow.createCell(6).setCellValue("-");
			}
			
			// Created and modified dates are formatted as month/day/year only, with no time of
			// day, in the JVM default zone.
			if(imieDet.getCreatedDate() !=null){
		           excelRow.createCell(7).setCellValue(sdf.format(imieDet.getCreatedDate()));
			}else{
				excelRow.createCell(7).setCellValue("-");
			}
			
			if(imieDet.getModifiedDate() !=null){
		           excelRow.createCell(8).setCellValue(sdf.format(imieDet.getModifiedDate()));
			}else{
				excelRow.createCell(8).setCellValue("-");
			}
			
		}
	}
	
}
