package com.brataro.fieldomobify;

import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Starts the program's own root context (the file web.xml names) against MariaDB; the context is
 * shared by every test class that extends this one.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextConfiguration("file:src/main/webapp/WEB-INF/config/applicationContext.xml")
public abstract class ContextTestBase {

	/** The webapp root, as the services take it for WEB-INF/config and WEB-INF/ftl. */
	protected static final String ROOT = "src/main/webapp/";

	/** A suffix that keeps names unique across runs on the same database. */
	protected static final String RUN = Long.toString(System.nanoTime() % 100000000L, 36);
}
