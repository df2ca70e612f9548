-- Work-order reports and visits (jobs 33, 34): the mobile app's records that no service writes
-- (time sheets, material consumed, signature and photo attachments), on a fixed client 934001 with
-- staff Ravi (role 7, which customerHistoryData and the client-8 chemical report require; 100/h
-- service, 40/h travel) and Sita (role 934001 "FO"; 80/h, 30/h). Work order TE-WO1 (contract
-- TE-C1, Complete) has one visit on 2025-01-15 by Ravi: 2.5 h service, 1 h travel, 4 units of gel
-- at 2.5; TE-WO2 (direct, Open) one visit on 2025-01-16 by Sita: 1.5 h, 0.5 h, 2 units.
-- TE-WO3 is archived and holds the consumption row that saveMaterialConsumption rewrites.
-- The join tables have no key, so their rows are added only when missing.
INSERT IGNORE INTO role (id, name, is_active) VALUES (7, 'Role 7', b'1'), (934001, 'FO', b'1');
INSERT IGNORE INTO party (party_id, party_name, type, code, terms_net, notifications_interval, is_active) VALUES
 (934001, 'TE Client', 'Client', 'TECL', 0, 0, b'1');
INSERT IGNORE INTO customer_group (id, name, client_id, is_active) VALUES (934001, 'TE Group', 934001, b'1');
INSERT IGNORE INTO party (party_id, party_name, type, code, terms_net, notifications_interval, is_active, fk_customer_group_id) VALUES
 (934002, 'TE Customer', 'Customer', 'TECU', 0, 0, b'1', 934001);
INSERT IGNORE INTO customerdetails (CUSTOMER_ID, client_id, PARTY_ID) VALUES (934001, 934001, 934002);
INSERT IGNORE INTO branch (id, branch_name, client_id, isActive) VALUES (934001, 'TE Branch', 934001, b'1');
INSERT IGNORE INTO area (id, name, client_id, is_active) VALUES (934001, 'TE Area', 934001, b'1');
INSERT IGNORE INTO locationdetails (location_id, fk_branch_id, fk_area_id) VALUES (934001, 934001, 934001);
INSERT IGNORE INTO party_location (party_id, location_id) VALUES (934002, 934001);
INSERT IGNORE INTO sku (id, name, client_id, is_active, fk_location_id) VALUES (934001, 'TE Site', 934001, b'1', 934001);
INSERT IGNORE INTO partycontact (partycontact_id, first_name, last_name, client_id, PARTY_ID, is_active,
 service_hour_cost, travel_hour_cost, signature_image_url) VALUES
 (934001, 'Ravi', 'K', 934001, 934001, b'1', 100, 40, '/sign/ravi.png'),
 (934002, 'Sita', 'M', 934001, 934001, b'1', 80, 30, NULL);
INSERT INTO partyContactRoles (PARTYCONTACT_ID, id) SELECT 934001, 7 FROM DUAL
 WHERE NOT EXISTS (SELECT 1 FROM partyContactRoles WHERE PARTYCONTACT_ID = 934001 AND id = 7);
INSERT INTO partyContactRoles (PARTYCONTACT_ID, id) SELECT 934002, 934001 FROM DUAL
 WHERE NOT EXISTS (SELECT 1 FROM partyContactRoles WHERE PARTYCONTACT_ID = 934002 AND id = 934001);
INSERT IGNORE INTO service (id, name, billing_type, billing_rate, client_id, is_active, night_service) VALUES
 (934001, 'TE Spray', '2', 500, 934001, b'1', b'1');
INSERT IGNORE INTO material (id, name, billing_rate, billing_cost, client_id, is_active) VALUES
 (934001, 'TE Gel', 4, 2.5, 934001, b'1');
INSERT IGNORE INTO payment_terms (id, name, payment_frequency_row, client_id) VALUES (934001, 'Quarterly', '1,2,3', 934001);
INSERT IGNORE INTO asset_contract (pk_contractId, contract_id, client_id, fk_customer_id, fk_payment_terms,
 completed_workorder_count, contractValue, contractPaymentValue, customField3, create_date, fromdate, todate, assignedTo) VALUES
 (934001, 'TE-C1', 934001, 934002, 934001, 1, 5000, '1250', 'Rep', '2025-01-10 00:00:00', '2025-01-10 00:00:00',
 '2025-12-31 00:00:00', 934001);
INSERT INTO asset_contract_site (pk_contractId, site_id) SELECT 934001, 934001 FROM DUAL
 WHERE NOT EXISTS (SELECT 1 FROM asset_contract_site WHERE pk_contractId = 934001 AND site_id = 934001);
INSERT IGNORE INTO contract_services (contract_service_id, service_cost, fk_contract_id, fk_service_id) VALUES
 (934001, 1200, 934001, 934001);
INSERT IGNORE INTO work_order (work_order_id, work_order_number, job_number, job_name, client_id, fk_party_id,
 fk_location_id, fk_assetContract_id, is_active, job_status, created_date, start_date, end_date, work_order_counted_in_treatment) VALUES
 (934001, 'TE-WO1', 'TEJ-1', 'Job one', 934001, 934002, 934001, 934001, b'1', 'Complete', '2025-01-10 00:00:00',
 '2025-01-15 00:00:00', '2025-01-15 00:00:00', b'1'),
 (934002, 'TE-WO2', 'TEJ-2', 'Job two', 934001, 934002, 934001, NULL, b'1', 'Open', '2025-01-10 00:00:00',
 '2025-01-16 00:00:00', '2025-01-16 00:00:00', b'0'),
 (934003, 'TE-WO3', 'TEJ-3', 'Job three', 934001, 934002, 934001, NULL, b'0', 'Open', '2025-01-10 00:00:00',
 '2025-01-16 00:00:00', '2025-01-16 00:00:00', b'0');
INSERT IGNORE INTO work_order_detail (Workorder_detail_id, fk_service_id, qty, price, amount, tax, customer_rating,
 feedback_flag, is_feedback) VALUES
 (934001, 934001, 1, 500, 500, 0, 4, b'0', b'0'), (934002, 934001, 2, 300, 600, 0, 5, b'0', b'0'),
 (934003, 934001, 1, 100, 100, 0, NULL, b'0', b'0');
INSERT IGNORE INTO workorder_has_workOrder_detail (work_order_id, Workorder_detail_id) VALUES
 (934001, 934001), (934002, 934002), (934003, 934003);
INSERT IGNORE INTO work_order_detail_schedule (wod_schedule_id, fk_staff_id, status, start_date, end_date, service_resolve_date) VALUES
 (934001, 934001, 'Resolved', '2025-01-15 04:30:00', '2025-01-15 06:30:00', '2025-01-15 06:30:00'),
 (934002, 934002, 'Resolved', '2025-01-16 05:30:00', '2025-01-16 07:30:00', '2025-01-16 07:30:00');
INSERT INTO workorder_detail_has_schedule (work_order_id, wod_schedule_id) SELECT 934001, 934001 FROM DUAL
 WHERE NOT EXISTS (SELECT 1 FROM workorder_detail_has_schedule WHERE work_order_id = 934001 AND wod_schedule_id = 934001);
INSERT INTO workorder_detail_has_schedule (work_order_id, wod_schedule_id) SELECT 934002, 934002 FROM DUAL
 WHERE NOT EXISTS (SELECT 1 FROM workorder_detail_has_schedule WHERE work_order_id = 934002 AND wod_schedule_id = 934002);
INSERT IGNORE INTO wod_timesheet (id, fk_work_order_detail, fk_partycontact_id, timesheet_type, total_hours, start_time, end_time) VALUES
 (934001, 934001, 934001, 1, 2.5, '2025-01-15 04:30:00', '2025-01-15 07:00:00'),
 (934002, 934001, 934001, 2, 1, '2025-01-15 03:30:00', '2025-01-15 04:30:00'),
 (934003, 934002, 934002, 1, 1.5, '2025-01-16 05:30:00', '2025-01-16 07:00:00'),
 (934004, 934002, 934002, 2, 0.5, '2025-01-16 05:00:00', '2025-01-16 05:30:00');
INSERT IGNORE INTO wod_service_material_consumption (id, fk_work_order_detail, fk_material, fk_staff_id, name, quantity, created_date) VALUES
 (934001, 934001, 934001, 934001, 'TE Gel', 4, '2025-01-15 06:00:00'),
 (934002, 934002, 934001, 934002, 'TE Gel', 2, '2025-01-16 07:00:00'),
 (934003, 934003, 934001, 934002, 'TE Gel', 1, '2025-01-16 07:00:00');
INSERT IGNORE INTO attachment (id, content, type, user_name, created_date, reference_id, reference_type) VALUES
 (934001, 'SIGNATURE', 1, 'Mr Customer', '2025-01-15 06:30:00', 934001, 'workOrderDetails'),
 (934002, 'PHOTO', 2, 'Ravi', '2025-01-15 06:00:00', 934001, 'workOrderDetails');
INSERT INTO workorder_detail_has_attachment (work_order_detail_id, attachment_id) SELECT 934001, 934001 FROM DUAL
 WHERE NOT EXISTS (SELECT 1 FROM workorder_detail_has_attachment WHERE work_order_detail_id = 934001 AND attachment_id = 934001);
INSERT INTO workorder_detail_has_attachment (work_order_detail_id, attachment_id) SELECT 934001, 934002 FROM DUAL
 WHERE NOT EXISTS (SELECT 1 FROM workorder_detail_has_attachment WHERE work_order_detail_id = 934001 AND attachment_id = 934002);
INSERT IGNORE INTO comments (id, reference_id, reference_type, type, name, description, create_date) VALUES
 (934001, 934001, 'workOrderDetails', 1, 'Ravi', 'Treated all rooms', '2025-01-15 06:00:00'),
 (934002, 934001, 'workOrderDetails', 3, 'Mr Customer', 'Good job', '2025-01-15 06:40:00');
-- Client 935201: on 2025-01-15 Nina (FO; 2 h service, 0.5 h travel) visits TF-WO1, Omar (FO; 8 h,
-- 0.5 h) visits TF-WO2 and Pia (role 935201 "BM"; no time sheet) visits all three work orders, all
-- for TF Customer and the night service TF Spray. The rows go in work order by work order, so that
-- MariaDB returns them split when the management report orders by customer alone.
INSERT IGNORE INTO role (id, name, is_active) VALUES (935201, 'BM', b'1');
INSERT IGNORE INTO party (party_id, party_name, type, code, terms_net, notifications_interval, is_active) VALUES
 (935201, 'TF Client', 'Client', 'TFCL', 0, 0, b'1');
INSERT IGNORE INTO customer_group (id, name, client_id, is_active) VALUES (935201, 'TF Group', 935201, b'1');
INSERT IGNORE INTO party (party_id, party_name, type, code, terms_net, notifications_interval, is_active, fk_customer_group_id) VALUES
 (935202, 'TF Customer', 'Customer', 'TFCU', 0, 0, b'1', 935201);
INSERT IGNORE INTO partycontact (partycontact_id, first_name, last_name, client_id, PARTY_ID, is_active) VALUES
 (935201, 'Nina', 'P', 935201, 935201, b'1'), (935202, 'Pia', 'R', 935201, 935201, b'1'),
 (935203, 'Omar', 'S', 935201, 935201, b'1');
INSERT INTO partyContactRoles (PARTYCONTACT_ID, id) SELECT 935201, 934001 FROM DUAL
 WHERE NOT EXISTS (SELECT 1 FROM partyContactRoles WHERE PARTYCONTACT_ID = 935201 AND id = 934001);
INSERT INTO partyContactRoles (PARTYCONTACT_ID, id) SELECT 935202, 935201 FROM DUAL
 WHERE NOT EXISTS (SELECT 1 FROM partyContactRoles WHERE PARTYCONTACT_ID = 935202 AND id = 935201);
INSERT INTO partyContactRoles (PARTYCONTACT_ID, id) SELECT 935203, 934001 FROM DUAL
 WHERE NOT EXISTS (SELECT 1 FROM partyContactRoles WHERE PARTYCONTACT_ID = 935203 AND id = 934001);
INSERT IGNORE INTO service (id, name, billing_type, billing_rate, client_id, is_active, night_service) VALUES
 (935201, 'TF Spray', '2', 500, 935201, b'1', b'1');
INSERT IGNORE INTO work_order (work_order_id, work_order_number, job_number, job_name, client_id, fk_party_id,
 is_active, job_status, created_date, start_date, end_date, work_order_counted_in_treatment) VALUES
 (935201, 'TF-WO1', 'TFJ-1', 'Job one', 935201, 935202, b'1', 'Open', '2025-01-10 00:00:00', '2025-01-15 00:00:00',
 '2025-01-15 00:00:00', b'0'),
 (935202, 'TF-WO2', 'TFJ-2', 'Job two', 935201, 935202, b'1', 'Open', '2025-01-10 00:00:00', '2025-01-15 00:00:00',
 '2025-01-15 00:00:00', b'0'),
 (935203, 'TF-WO3', 'TFJ-3', 'Job three', 935201, 935202, b'1', 'Open', '2025-01-10 00:00:00', '2025-01-15 00:00:00',
 '2025-01-15 00:00:00', b'0');
INSERT IGNORE INTO work_order_detail (Workorder_detail_id, fk_service_id, qty, price, amount, tax, feedback_flag, is_feedback) VALUES
 (935201, 935201, 1, 500, 500, 0, b'0', b'0'), (935202, 935201, 1, 500, 500, 0, b'0', b'0'),
 (935203, 935201, 1, 500, 500, 0, b'0', b'0'), (935204, 935201, 1, 500, 500, 0, b'0', b'0'),
 (935205, 935201, 1, 500, 500, 0, b'0', b'0');
INSERT IGNORE INTO workorder_has_workOrder_detail (work_order_id, Workorder_detail_id) VALUES
 (935201, 935201), (935201, 935202), (935202, 935203), (935202, 935204), (935203, 935205);
INSERT IGNORE INTO work_order_detail_schedule (wod_schedule_id, fk_staff_id, status, start_date, end_date, service_resolve_date) VALUES
 (935201, 935201, 'Resolved', '2025-01-15 04:00:00', '2025-01-15 06:00:00', '2025-01-15 06:00:00'),
 (935202, 935202, 'Resolved', '2025-01-15 04:00:00', '2025-01-15 06:00:00', '2025-01-15 06:00:00'),
 (935203, 935203, 'Resolved', '2025-01-15 07:00:00', '2025-01-15 15:00:00', '2025-01-15 15:00:00'),
 (935204, 935202, 'Resolved', '2025-01-15 07:00:00', '2025-01-15 09:00:00', '2025-01-15 09:00:00'),
 (935205, 935202, 'Resolved', '2025-01-15 10:00:00', '2025-01-15 11:00:00', '2025-01-15 11:00:00');
INSERT INTO workorder_detail_has_schedule (work_order_id, wod_schedule_id) SELECT id, id FROM (SELECT 935201 AS id UNION ALL
 SELECT 935202 UNION ALL SELECT 935203 UNION ALL SELECT 935204 UNION ALL SELECT 935205) ids
 WHERE NOT EXISTS (SELECT 1 FROM workorder_detail_has_schedule WHERE wod_schedule_id = ids.id);
INSERT IGNORE INTO wod_timesheet (id, fk_work_order_detail, fk_partycontact_id, timesheet_type, total_hours, start_time, end_time) VALUES
 (935201, 935201, 935201, 1, 2, '2025-01-15 04:00:00', '2025-01-15 06:00:00'),
 (935202, 935201, 935201, 2, 0.5, '2025-01-15 03:30:00', '2025-01-15 04:00:00'),
 (935203, 935203, 935203, 1, 8, '2025-01-15 07:00:00', '2025-01-15 15:00:00'),
 (935204, 935203, 935203, 2, 0.5, '2025-01-15 06:30:00', '2025-01-15 07:00:00');
-- Client 936001 (area costing): contract TG-C1 in TG Area has two complete work orders by Lena,
-- TG-WO1 (3 h service, 1.5 h travel) and TG-WO2 (1.5 h, 0.25 h).
INSERT IGNORE INTO party (party_id, party_name, type, code, terms_net, notifications_interval, is_active) VALUES
 (936001, 'TG Client', 'Client', 'TGCL', 0, 0, b'1');
INSERT IGNORE INTO customer_group (id, name, client_id, is_active) VALUES (936001, 'TG Group', 936001, b'1');
INSERT IGNORE INTO party (party_id, party_name, type, code, terms_net, notifications_interval, is_active, fk_customer_group_id) VALUES
 (936002, 'TG Customer', 'Customer', 'TGCU', 0, 0, b'1', 936001);
INSERT IGNORE INTO area (id, name, client_id, is_active) VALUES (936001, 'TG Area', 936001, b'1');
INSERT IGNORE INTO locationdetails (location_id, fk_area_id) VALUES (936001, 936001);
INSERT IGNORE INTO sku (id, name, client_id, is_active, fk_location_id) VALUES (936001, 'TG Site', 936001, b'1', 936001);
INSERT IGNORE INTO partycontact (partycontact_id, first_name, last_name, client_id, PARTY_ID, is_active,
 service_hour_cost, travel_hour_cost) VALUES (936001, 'Lena', 'T', 936001, 936001, b'1', 100, 40);
INSERT IGNORE INTO asset_contract (pk_contractId, contract_id, client_id, fk_customer_id, completed_workorder_count,
 contractValue, create_date, fromdate, todate, assignedTo) VALUES
 (936001, 'TG-C1', 936001, 936002, 2, 3000, '2025-01-10 00:00:00', '2025-01-10 00:00:00', '2025-12-31 00:00:00', 936001);
INSERT INTO asset_contract_site (pk_contractId, site_id) SELECT 936001, 936001 FROM DUAL
 WHERE NOT EXISTS (SELECT 1 FROM asset_contract_site WHERE pk_contractId = 936001 AND site_id = 936001);
INSERT IGNORE INTO work_order (work_order_id, work_order_number, job_number, job_name, client_id, fk_party_id,
 fk_location_id, fk_assetContract_id, is_active, job_status, created_date, start_date, end_date, work_order_counted_in_treatment) VALUES
 (936001, 'TG-WO1', 'TGJ-1', 'Job one', 936001, 936002, 936001, 936001, b'1', 'Complete', '2025-01-10 00:00:00',
 '2025-01-15 00:00:00', '2025-01-15 00:00:00', b'1'),
 (936002, 'TG-WO2', 'TGJ-2', 'Job two', 936001, 936002, 936001, 936001, b'1', 'Complete', '2025-01-10 00:00:00',
 '2025-01-16 00:00:00', '2025-01-16 00:00:00', b'1');
INSERT IGNORE INTO service (id, name, billing_type, billing_rate, client_id, is_active) VALUES (936001, 'TG Spray', '2', 500, 936001, b'1');
INSERT IGNORE INTO work_order_detail (Workorder_detail_id, fk_service_id, qty, price, amount, tax, feedback_flag, is_feedback) VALUES
 (936001, 936001, 1, 500, 500, 0, b'0', b'0'), (936002, 936001, 1, 500, 500, 0, b'0', b'0');
INSERT IGNORE INTO workorder_has_workOrder_detail (work_order_id, Workorder_detail_id) VALUES (936001, 936001), (936002, 936002);
INSERT IGNORE INTO wod_timesheet (id, fk_work_order_detail, fk_partycontact_id, timesheet_type, total_hours, start_time, end_time) VALUES
 (936001, 936001, 936001, 1, 3, '2025-01-15 04:30:00', '2025-01-15 07:30:00'),
 (936002, 936001, 936001, 2, 1.5, '2025-01-15 03:00:00', '2025-01-15 04:30:00'),
 (936003, 936002, 936001, 1, 1.5, '2025-01-16 05:30:00', '2025-01-16 07:00:00'),
 (936004, 936002, 936001, 2, 0.25, '2025-01-16 05:15:00', '2025-01-16 05:30:00');
