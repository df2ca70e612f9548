/*
 * Builds a leave report sheet in which each leave gets a main row, followed by one row for each
 * change of branch state in the applicant's branch list, written in the seventh column.
 * setExcelRows tracks the next free row itself. The header must therefore stay in row 0, and the
 * row counter must be moved past every state row before the next leave is written.
 */
package com.brataro.fieldomobify.ExcelView;

import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.StaffLeave;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

//Purpose: To configure the excel report to show user leave report
public class UserLeaveExcelView extends AbstractExcelView{
    /**
     * The model must supply a list under LeaveList, because the row loop iterates it without a
     * null check.
     */
    @Override
    protected void buildExcelDocument(Map map, HSSFWorkbook workbook, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

        // get data model which is passed by the Spring container
        List<StaffLeave> userList = (List<StaffLeave>) map.get("LeaveList");

        // create a new Excel sheet
        HSSFSheet sheet = workbook.createSheet("User Leave List");

        // create header row
        setExcelHeader(sheet);

        // create data rows
        setExcelRows(sheet, userList);
    }

    public void setExcelHeader(HSSFSheet excelSheet) {
        HSSFRow excelHeader = excelSheet.createRow(0);
        excelHeader.createCell(0).setCellValue("Id");
        excelHeader.createCell(1).setCellValue("User");
        excelHeader.createCell(2).setCellValue("Applied date");
        excelHeader.createCell(3).setCellValue("From date");
        excelHeader.createCell(4).setCellValue("To Date");
        excelHeader.createCell(5).setCellValue("Reason");
        excelHeader.createCell(6).setCellValue("state Name");

    }

    public void setExcelRows(HSSFSheet excelSheet, List<StaffLeave> userList) {
        int record = 1;
        // Uses a 12-hour clock with an AM/PM marker for all three leave dates; each of those dates
        // must be non-null.
        SimpleDateFormat dateFormat=new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        for (StaffLeave user : userList) {
            HSSFRow excelRow = excelSheet.createRow(record++);
            // The id and name come from the applicant's contact record, so every leave needs a
            // non-null party contact.
            excelRow.createCell(0).setCellValue(user.getPartyContact().getId());
            excelRow.createCell(1).setCellValue(user.getPartyContact().getFirstName() +" "+user.getPartyContact().getLastName());
            excelRow.createCell(2).setCellValue(dateFormat.format(user.getAppliedDate()));
            excelRow.createCell(3).setCellValue(dateFormat.format(user.getFromDate()));
            excelRow.createCell(4).setCellValue(dateFormat.format(user.getToDate()));
            excelRow.createCell(5).setCellValue(user.getReason());
            // Writes the literal State as a sub-heading; the actual state names go in the rows
            // beneath it.
            excelRow.createCell(6).setCellValue("State");
            // list the user's branch states below the leave row, skipping a state equal to the previous branch's
            int rowCount=record;
            // countX records whether the first branch has been written yet, and k is the index of
            // the current branch, so k - 1 points at the previous one.
            int countX=0;
            int k=0;
            for(Branch branch:user.getPartyContact().getContactBranchArray()) {
                if(countX!=0) {
                    // Compares only against the branch just before it, so states A, A, B, A
                    // produce the rows A, B, A.
                    Branch branch1=user.getPartyContact().getContactBranchArray().get(k - 1);
                    if (!(branch.getState().getStateName().equals(branch1.getState().getStateName()))) {
                        excelRow = excelSheet.createRow(rowCount++);
                        excelRow.createCell(6).setCellValue(branch.getState().getStateName());
                    }
                }
                else {
                    // The first branch is always written, which gives the later comparisons a
                    // previous branch to check against.
                    excelRow = excelSheet.createRow(rowCount++);
                    excelRow.createCell(6).setCellValue(branch.getState().getStateName());
                    countX++;
                }
                 k++;
            }
            // Moves past the state rows and adds one more, which leaves a blank row between
            // leaves. A leave at row 1 with state rows at 2 and 3 ends with rowCount 4, so the
            // next leave starts at row 5. With no branches, one blank row still follows.
            record=rowCount;
            record++;

        }
    }
}
