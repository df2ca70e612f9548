-- Reference data loaded at every start (applicationContext.xml, bean referenceData), after the
-- tables exist: INSERT IGNORE with fixed ids, so a row already there stays as it is.

-- Card expiry months (the id is the month) and years (the id is the year): PartyService.loadAllCardMonth/loadAllCardYear
INSERT IGNORE INTO card_month (id) VALUES (1),(2),(3),(4),(5),(6),(7),(8),(9),(10),(11),(12);
INSERT IGNORE INTO card_year (id) VALUES (2026),(2027),(2028),(2029),(2030),(2031),(2032),(2033),(2034),(2035),(2036);

-- Masters (MasterSettingService, RoleService): states (loadAllState lists those of India and the
-- United Arab Emirates), currencies, time zones (getIndiaTimeZoneId reads id 49) and the role
-- permissions 1..37 that RoleService.saveOrUpdateRole looks up (3, 6, 11, 14, 17, 20, 26, 29, 32
-- and 35 make a role an admin, 37 is then added).
INSERT IGNORE INTO state (id, state_name, country_name) VALUES (1,'Karnataka','India'),(2,'Kerala','India'),
 (3,'Maharashtra','India'),(4,'Tamil Nadu','India'),(5,'Delhi','India'),(6,'Dubai','United Arab Emirates'),
 (7,'Abu Dhabi','United Arab Emirates'),(8,'California','United States');
INSERT IGNORE INTO currency (id) VALUES (1),(2),(3),(4);
INSERT IGNORE INTO time_zone (id) VALUES (1),(2),(3),(48),(49),(50);
INSERT IGNORE INTO role_permissions (id) VALUES (1),(2),(3),(4),(5),(6),(7),(8),(9),(10),(11),(12),(13),(14),(15),(16),
 (17),(18),(19),(20),(21),(22),(23),(24),(25),(26),(27),(28),(29),(30),(31),(32),(33),(34),(35),(36),(37);

-- Customers (PartyService): the site type every site and SKU takes (loadSkuTypeByFirstId reads id 1)
-- and the one mail-settings row loadEmailSetting reads.
INSERT IGNORE INTO sku_type (id) VALUES (1);
INSERT IGNORE INTO email_setting (id) VALUES (1);

-- Billing (BillingService): the price list of each domain, rows of client 0 (loadPaymentRange lists
-- them; insertCustomerPayment and increaseUserSubscription read the monthly amount for a number of
-- users). The fieldo domain gives 3 users free, the pesto domain none.
INSERT IGNORE INTO payment_range (id, client_id, domain_name, no_of_user, amount) VALUES
 (900001,0,'fieldo',4,10),(900002,0,'fieldo',5,20),(900003,0,'fieldo',6,30),(900004,0,'fieldo',7,40),
 (900005,0,'fieldo',8,50),(900006,0,'fieldo',9,60),(900007,0,'fieldo',10,70),
 (900011,0,'pesto',1,10),(900012,0,'pesto',2,20),(900013,0,'pesto',3,30),(900014,0,'pesto',4,40),
 (900015,0,'pesto',5,50),(900016,0,'pesto',6,60),(900017,0,'pesto',7,70),(900018,0,'pesto',8,80),
 (900019,0,'pesto',9,90),(900020,0,'pesto',10,100);

-- Tables of the wider program that the admin reports read (LoginService.adminSignupReport and
-- adminServiceCountReport) and that no entity here maps: customer and vendor marks on a party, the
-- sign-up details and the service tickets.
CREATE TABLE IF NOT EXISTS customerdetails (party_id bigint);
CREATE TABLE IF NOT EXISTS vendordetails (partyid_PARTY_ID bigint);
CREATE TABLE IF NOT EXISTS sign_up_detail (party_id bigint, no_of_user int, created_date datetime);
CREATE TABLE IF NOT EXISTS ticketdetails (ticket_id bigint, client_id bigint, ticket_master_type varchar(50), TICKET_LASTACTIONDATE datetime);
