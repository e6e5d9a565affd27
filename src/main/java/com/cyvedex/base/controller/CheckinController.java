/*
 * Admin endpoints for check-in records: a paged JSON listing and an Excel export of all matching
 * records. Both load check-ins from CheckinService, fetch their sign-up data from SignDataService
 * in one batch by dataId, group it per dataId and attach each group to its check-in. Only the JSON
 * listing masks phone values, and only when the phoneDisplay property is true.
 */
package com.cyvedex.base.controller;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.params.ExcelExportEntity;

import com.simple.mybatis.Page;
import com.cyvedex.base.advice.DateTimeUtil;
import com.cyvedex.base.domain.Checkin;
import com.cyvedex.base.domain.SignData;
import com.cyvedex.base.enums.CheckWayEnum;
import com.cyvedex.base.service.CheckinService;
import com.cyvedex.base.service.SignDataService;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.StringUtil;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.ValidationException;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("adminCheckinController")
@RequestMapping(value = "/api/admin/v1/checkin")
public class CheckinController extends CrudController<Checkin> {
	@Autowired
	private CheckinService checkinService;
	@Autowired
    private SignDataService signDataService;
	/**
	 * Read by isPhoneDisplay to look up the phoneDisplay property.
	 */
	@Autowired
	private Environment environment;

	@Override
	public CrudService<Checkin> getService() {
		return checkinService;
	}

	@Override
	@ApiOperation(value = "签到记录分页查询")
	@GetMapping(value = "/page")
	public RestResponse page(HttpServletRequest request) {
		Page page = buildPage(request);
		
		List<Checkin> list = checkinService.getPage(page);
		if(list != null && list.size() > 0) {
			// One batched lookup covers every dataId on the page instead of one query per
			// check-in.
			List<String> dataIdList = new LinkedList<>();
			for(Checkin checkin : list) {
				dataIdList.add(checkin.getDataId());
			}
			List<SignData> datas = signDataService.selectByDataIds(dataIdList, false);
			// Masking edits the SignData objects before grouping, so the grouped lists already
			// hold masked values.
			if(isPhoneDisplay()) {
				phoneDisplay(datas);
			}
			// Groups sign data by dataId, keeping the service's order within each group.
			Map<String, List<SignData>> signMap = new HashMap<>();
			for(SignData sg : datas) {
				String dataId = sg.getDataId();
				if(!signMap.containsKey(dataId)) {
					signMap.put(dataId, new LinkedList<>());
				}
				List<SignData> tempList = signMap.get(dataId);
				tempList.add(sg);
			}
			for(Checkin checkin : list) {
				// A check-in whose dataId has no sign data gets null, not an empty list.
				checkin.setSignDataList(signMap.get(checkin.getDataId()));
			}
		}
		page.setList(list);
		
		return RestResponse.success(page);	
	}
	
	@SuppressWarnings("unchecked")
	@GetMapping(value = "/exportCheckData")
	public void exportCheckData(HttpServletRequest request, HttpServletResponse response) {
		Page page = buildPage(request);
		// Counting is turned off and the page size is set to Integer.MAX_VALUE, so one query
		// returns every matching record for the export.
		page.setCount(false);
		page.setPageSize(Integer.MAX_VALUE);
		
		List<Checkin> list = checkinService.getPage(page);
		if(list != null && list.size() > 0) {
			List<String> dataIdList = new LinkedList<>();
			for(Checkin checkin : list) {
				dataIdList.add(checkin.getDataId());
			}
			List<SignData> datas = signDataService.selectByDataIds(dataIdList, false);
			Map<String, List<SignData>> signMap = new HashMap<>();
			for(SignData sg : datas) {
				String dataId = sg.getDataId();
				if(!signMap.containsKey(dataId)) {
					signMap.put(dataId, new LinkedList<>());
				}
				List<SignData> tempList = signMap.get(dataId);
				tempList.add(sg);
			}
			for(Checkin checkin : list) {
				checkin.setSignDataList(signMap.get(checkin.getDataId()));
			}
		}
		List<ExcelExportEntity> entity = new ArrayList<ExcelExportEntity>();
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		if (list.size() > 0) {
			// Dynamic columns come only from the first check-in's sign data names, and each name
			// doubles as the column key; a name that appears only on later check-ins gets a map
			// entry but no column.
			List<SignData> signDatas = list.get(0).getSignDataList();
			if (signDatas != null) {
				for (SignData signData : signDatas) {
					entity.add(new ExcelExportEntity(signData.getName(), signData.getName(), 20));
				}
			}
			for (Checkin ck : list) {
				Map<String, Object> map = new HashMap<String, Object>();
				if (ck != null && null != ck.getSignDataList()) {
					for (SignData signData : ck.getSignDataList()) {
						// Null values are written as empty strings, so the cell is blank.
						map.put(signData.getName(), null == signData.getValue() ? "" : signData.getValue());
					}
				}
				map.put("name", ck.getNickName());
				String checkWay = "";
				// A checkWay matching none of the five enum indexes leaves the column empty.
				if (CheckWayEnum.MOBILE.getIndex().equals(ck.getCheckWay())) {
					checkWay = CheckWayEnum.MOBILE.getName();
				} else if (CheckWayEnum.CODE.getIndex().equals(ck.getCheckWay())) {
					checkWay = CheckWayEnum.CODE.getName();
				} else if (CheckWayEnum.QRCODE.getIndex().equals(ck.getCheckWay())) {
					checkWay = CheckWayEnum.QRCODE.getName();
				} else if (CheckWayEnum.CHECK_CODE.getIndex().equals(ck.getCheckWay())) {
					checkWay = CheckWayEnum.CHECK_CODE.getName();
				} else if (CheckWayEnum.AIRBORNE.getIndex().equals(ck.getCheckWay())) {
					checkWay = CheckWayEnum.AIRBORNE.getName();
				}
				map.put("checkWay", checkWay);
				map.put("isLate", ck.getIsLate() == true ? "是" : "否");
				map.put("checkinTime", DateTimeUtil.format(ck.getCheckinTime(), "yyyy-MM-dd HH:mm:ss"));
				lists.add(map);
			}
		}
		// The four fixed columns follow the dynamic ones and are added even when there are no
		// rows, so an empty export still has a header row.
		entity.add(new ExcelExportEntity("昵称", "name", 20));
		entity.add(new ExcelExportEntity("签到方式", "checkWay", 20));
		entity.add(new ExcelExportEntity("是否迟到", "isLate", 20));
		entity.add(new ExcelExportEntity("签到时间", "checkinTime", 20));
		ExportParams exportParams = new ExportParams(null, "签到列表");
		Workbook workbook = ExcelExportUtil.exportExcel(exportParams, entity, lists);
		try {
			response.setCharacterEncoding("UTF-8");	
			response.setHeader("content-Type", "application/vnd.ms-excel");
			// The file name is URL-encoded as UTF-8 so the non-ASCII name survives in the header.
			response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode("签到列表" + ".xls", "UTF-8"));
			workbook.write(response.getOutputStream());
		} catch (IOException e) {
			// An IOException while writing is rethrown as a ValidationException that carries only
			// its message.
			throw new ValidationException(e.getMessage());
		}
	}

	/**
	 * Changes, in place, only entries whose name is the phone label and whose value is not blank.
	 * It keeps the first three characters and everything from the eighth onward, with four
	 * asterisks between: 13812345678 becomes 138****5678, and the five-character 12345 becomes
	 * 123****.
	 */
	private void phoneDisplay(List<SignData> signDatas) {
		for(SignData signData : signDatas) {
			if("手机".equals(signData.getName()) && StringUtil.isNotBlank(signData.getValue())) {
				String phone = signData.getValue();
				signData.setValue(phone.substring(0,Math.min(3, phone.length())) + "****" + phone.substring(Math.min(7, phone.length()), phone.length()));
			}
		}
	}

	/**
	 * True only when the phoneDisplay property equals true, ignoring case; a missing property or
	 * any exception while reading it yields false.
	 */
	private boolean isPhoneDisplay() {
		try {
			String flag = environment.getProperty("phoneDisplay");
			if("true".equalsIgnoreCase(flag)) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

}
