/*
 * Exports the unit-wise management report from the model's "unitwiseReport" entry as an Excel
 * sheet with one row per unit. buildExcelDocument creates the sheet, writes the header row 0
 * through setExcelHeader and then passes the list to setExcelRows, which fills rows from 1 onward
 * with the work order, the customer and five visit counts.
 */
package com.brataro.fieldomobify.ExcelView;

import com.brataro.fieldomobify.pojo.UnitwiseReport;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

public class ManagementReportExcelView extends AbstractExcelView {
	@SuppressWarnings("rawtypes")
	@Override
	protected void buildExcelDocument(Map model, HSSFWorkbook workbook,
			HttpServletRequest request, HttpServletResponse response)
					throws Exception 
					{
		HSSFSheet sheet = workbook.createSheet("ManagementReport");
		setExcelHeader(sheet);
		// Unchecked cast; a missing "unitwiseReport" entry gives null and the row loop then throws
		// a NullPointerException.
		List<UnitwiseReport> userList = (List<UnitwiseReport>)model.get("unitwiseReport");
		setExcelRows(sheet, userList);
					}
	public void setExcelHeader(HSSFSheet sheet) 
	{
		HSSFRow excelHeader = sheet.createRow(0);
		excelHeader.createCell(0).setCellValue("WorkOrder Number");
		excelHeader.createCell(1).setCellValue("Customer Name");
		excelHeader.createCell(2).setCellValue("No of Visit By FO");
		excelHeader.createCell(3).setCellValue("No of Visit By BM");
		excelHeader.createCell(4).setCellValue("No of Visit By GM");
		excelHeader.createCell(5).setCellValue("No of Visit By TO");
		excelHeader.createCell(6).setCellValue("No of Night Check");
	}
	public void setExcelRows(HSSFSheet sheet,List<UnitwiseReport> userList)
	{
		// Row 0 is taken by the header, so data starts at 1 and each unit takes the next row.
		int record = 1;
		for(UnitwiseReport u : userList)
		{
			HSSFRow excelRow = sheet.createRow(record++);
			// Work order number and unit name are written as they come, with no "-" fallback
			// unlike the count columns.
			excelRow.createCell(0).setCellValue(u.getWorkOrderNumber());
			excelRow.createCell(1).setCellValue(u.getUnitName());
			// Each visit count is turned into text with toString(), so the sheet holds string
			// cells rather than numbers; a null count becomes "-" instead of failing.
			if(u.getnFOVisit()!=null)
			{
				excelRow.createCell(2).setCellValue(u.getnFOVisit().toString());
			}
			else
			{
				excelRow.createCell(2).setCellValue("-");
			}
			if(u.getnBMVisit()!=null)
			{
				excelRow.createCell(3).setCellValue(u.getnBMVisit().toString());
			}
			else
			{
				excelRow.createCell(3).setCellValue("-");
			}
			if(u.getnGMVisit()!=null)
			{
				excelRow.createCell(4).setCellValue(u.getnGMVisit().toString());
			}
			else
			{
				excelRow.createCell(4).setCellValue("-");
			}
			if(u.getnTOVisit()!=null)
			{
				excelRow.createCell(5).setCellValue(u.getnTOVisit().toString());
			}
			else
			{
				excelRow.createCell(5).setCellValue("-");
			}
			if(u.getnNightCheck()!=null)
			{
				excelRow.createCell(6).setCellValue(u.getnNightCheck().toString());
			}
			else
			{
				excelRow.createCell(6).setCellValue("-");
			}
		}
	}
}
