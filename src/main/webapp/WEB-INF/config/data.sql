-- Reference data loaded at every start (applicationContext.xml, bean referenceData), after the
-- tables exist: INSERT IGNORE with fixed ids, so a row already there stays as it is.

-- Card expiry months (the id is the month) and years (the id is the year): PartyService.loadAllCardMonth/loadAllCardYear
INSERT IGNORE INTO card_month (id) VALUES (1),(2),(3),(4),(5),(6),(7),(8),(9),(10),(11),(12);
INSERT IGNORE INTO card_year (id) VALUES (2026),(2027),(2028),(2029),(2030),(2031),(2032),(2033),(2034),(2035),(2036);
