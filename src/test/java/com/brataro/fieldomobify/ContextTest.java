/*
 * Starts the shared context and checks it against the source tree. Each file in the DAO and
 * service packages that declares a public interface must resolve to exactly one bean. Each pojo
 * class annotated @Entity, except PartyLocation, must have Hibernate metadata whose table is
 * present in the database's own table list. Both tests read source files by relative path, so they
 * depend on the working directory being the project root.
 */
package com.brataro.fieldomobify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

import org.hibernate.SessionFactory;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import com.brataro.fieldomobify.commons.Commons;

/**
 * The program's start: every DAO and service interface has its bean, every entity is mapped and
 * its table exists in the schema the program created.
 */
public class ContextTest extends ContextTestBase {

	/**
	 * Resolved against the working directory, not the classpath.
	 */
	private static final String SRC = "src/main/java/com/brataro/fieldomobify/";

	@Autowired
	ApplicationContext context;

	@Autowired
	SessionFactory sessionFactory;

	@Test
	public void everyDaoAndServiceInterfaceHasOneBean() throws Exception {
		for (String pkg : new String[] { "dao", "service", "scheduler/dao", "scheduler/service" }) {
			for (File file : new File(SRC + pkg).listFiles()) {
				String source = new String(Files.readAllBytes(file.toPath()));
				// A plain text match: classes and other non-interface files are skipped without
				// loading them.
				if (!source.contains("public interface")) {
					continue;
				}
				String name = "com.brataro.fieldomobify." + pkg.replace('/', '.') + "."
						+ file.getName().replace(".java", "");
				// Exactly one: no bean means nothing implements the interface, and two would make
				// autowiring by type ambiguous.
				assertEquals(name, 1, context.getBeansOfType(Class.forName(name)).size());
			}
		}
	}

	@Test
	public void everyEntityIsMappedAndHasItsTable() throws Exception {
		Set<String> tables = new HashSet<String>();
		try (Connection connection = Commons.openSqlConnection(ROOT)) {
			ResultSet rs = connection.getMetaData().getTables(connection.getCatalog(), null, "%", null);
			while (rs.next()) {
				// Lower-cased here and in the check below, so how the database cases table names
				// does not matter.
				tables.add(rs.getString("TABLE_NAME").toLowerCase());
			}
		}
		for (File file : new File(SRC + "pojo").listFiles()) {
			String source = new String(Files.readAllBytes(file.toPath()));
			String name = "com.brataro.fieldomobify.pojo." + file.getName().replace(".java", "");
			// The annotation must open a line, so a mention of @Entity elsewhere in the text does
			// not count.
			if (!source.contains("\n@Entity") || name.endsWith(".PartyLocation")) {
				continue;
			}
			// A class Hibernate does not map gives null here, which the next assertion reports by
			// class name.
			AbstractEntityPersister persister = (AbstractEntityPersister) sessionFactory.getClassMetadata(name);
			assertNotNull(name, persister);
			assertTrue(persister.getTableName(), tables.contains(persister.getTableName().toLowerCase()));
		}
	}
}
