/*
 * Exports sales orders from the model's "salesOrderlist" entry as a grouped Excel sheet with a
 * quantity and amount total at the end. For each order setExcelRows writes a product sub-header
 * row, then an order row with number, customer, date and assignee, then one row per kept detail
 * line, then a blank row. buildExcelDocument then walks the orders again with the same filter,
 * summing quantity and amount and counting rows in the same pattern to place the totals row below
 * the blocks. getCustomerCount() serves in both passes as the product filter, so the two loops
 * must keep the same rule to agree.
 */
package com.brataro.fieldomobify.ExcelView;

import com.brataro.fieldomobify.pojo.SalesOrder;
import com.brataro.fieldomobify.pojo.SalesOrderDetails;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

public class ProductReportExcelView extends AbstractExcelView 
{
	@SuppressWarnings("rawtypes")
	@Override
	protected void buildExcelDocument(Map model, HSSFWorkbook workbook,HttpServletRequest request, HttpServletResponse response)throws Exception 
					{
		HSSFSheet sheet = workbook.createSheet("productReportExcelView");
		setExcelHeader(sheet);
		// An absent list gives null here, and setExcelRows, which runs outside the try, throws a
		// NullPointerException.
		List<SalesOrder> orderlist=(List<SalesOrder>) model.get("salesOrderlist");
		
		setExcelRows(sheet, orderlist);
		// Errors in the totals pass are caught and printed, so the rows written above still go out
		// and only the totals row may be missing.
		try{
		double quantity1=0;
		double totalAmount=0;
		int rowCount=0;
		for(SalesOrder order:orderlist)
		{
		       // Two increments per order match the sub-header row and the order row written by
		       // setExcelRows.
		       rowCount++;
		       rowCount++;
		       for(SalesOrderDetails details:order.getSalesOrderDetails())
		       {
		    	   // "0" keeps every detail line; any other value keeps only lines whose product
		    	   // id, as a string, equals it ignoring case.
		    	   if(order.getCustomerCount().equals("0")){
		    		   quantity1=quantity1+details.getQuantity();
		    		   totalAmount=totalAmount+details.getTotal(); 
		               rowCount++;
		    	   }else{
		    		   if(String.valueOf(details.getProductDetails().getId()).equalsIgnoreCase(order.getCustomerCount()))
		    		   {
		    			   quantity1=quantity1+details.getQuantity();
		    			   totalAmount=totalAmount+details.getTotal(); 
		                   rowCount++;
		    		   }
		    	   }
		       }
		       // Matches the blank row setExcelRows leaves after each order.
		       rowCount++;
		       
		}
       	// One order with two kept lines fills rows 1 to 4 and leaves row 5 blank; rowCount is 5,
       	// so the totals land in row 7.
       	HSSFRow excelRow1 = sheet.createRow(rowCount+2);
       	// Label and sums go in columns 4, 5 and 7, under the Product Name, Quantity and Total
       	// sub-headers.
       	excelRow1.createCell(4).setCellValue("Total");
		excelRow1.createCell(5).setCellValue(quantity1);
		excelRow1.createCell(7).setCellValue(totalAmount);
		
		}
       	catch(Exception e){e.printStackTrace();}
					}
	public void setExcelHeader(HSSFSheet sheet) 
	{
		HSSFRow excelHeader = sheet.createRow(0);
		excelHeader.createCell(0).setCellValue("Sales Order No");
		excelHeader.createCell(1).setCellValue("Customer");
		excelHeader.createCell(2).setCellValue("Created Date");
		excelHeader.createCell(3).setCellValue("Assigned To");
		excelHeader.createCell(4).setCellValue("Product Details");
	}
	public void setExcelRows(HSSFSheet sheet,List<SalesOrder> orderlist)
	{
		int record = 1;
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		for(SalesOrder order:orderlist){
			// The first row taken is the product sub-header and the second is the order row, so
			// column titles 4 to 7 sit above the order's details.
			HSSFRow excelRow1 = sheet.createRow(record++);
			HSSFRow excelRow = sheet.createRow(record++);
			excelRow.createCell(0).setCellValue(order.getOrderNumber());
			excelRow.createCell(1).setCellValue(order.getParty().getPartyName());
			excelRow.createCell(2).setCellValue(dateFormat.format(order.getCreateDate()));
			excelRow.createCell(3).setCellValue(order.getPartyContact().getFullName());
		
				excelRow1.createCell(4).setCellValue("Product Name");
				excelRow1.createCell(5).setCellValue("Quantity");
				excelRow1.createCell(6).setCellValue("Rate");
				excelRow1.createCell(7).setCellValue("Total");
			// Detail lines start directly below the order row.
			int currentRow=record;
			for(SalesOrderDetails details:order.getSalesOrderDetails())
	         {
					// Same filter as in the totals pass; detail lines left out by it take no row.
					if(order.getCustomerCount().equals("0")){
						HSSFRow excelRow2 = sheet.createRow(currentRow++);
						excelRow2.createCell(4).setCellValue(details.getProductDetails().getName());
						excelRow2.createCell(5).setCellValue(details.getQuantity());
						excelRow2.createCell(6).setCellValue(details.getRate());
						excelRow2.createCell(7).setCellValue(details.getTotal());
					}else{
						if(String.valueOf(details.getProductDetails().getId()).equalsIgnoreCase(order.getCustomerCount()))
						{
							HSSFRow excelRow2 = sheet.createRow(currentRow++);
							excelRow2.createCell(4).setCellValue(details.getProductDetails().getName());
							excelRow2.createCell(5).setCellValue(details.getQuantity());
							excelRow2.createCell(6).setCellValue(details.getRate());
							excelRow2.createCell(7).setCellValue(details.getTotal());
						}
					}
	         }
			// Moves past the detail rows and adds one more, leaving a blank row between order
			// blocks.
			record=currentRow;
			record++;
		}
	}
}
