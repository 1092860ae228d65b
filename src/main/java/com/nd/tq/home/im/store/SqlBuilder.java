/*
 * A caller names the table and the action, adds clauses, then calls the matching execute method.
 * query, executeInsert, executeUpdate and executeDelete call SQLiteDatabase directly, and the
 * action field only shapes toString. A database must be given through the constructor or
 * setDatabase before any execute call.
 */
package com.nd.tq.home.im.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one SQL statement on a table (select with from/select, insert with insertInto/into,
 * update, or delete of the rows from selects) and runs it on the database it is given. Each where
 * clause is joined with AND; the values of its "?" go in as arguments.
 */
public class SqlBuilder {
	private SQLiteDatabase database;
	private String table;
	private String[] columns;
	private final StringBuilder where = new StringBuilder();
	/**
	 * Arguments line up with the "?" marks in the order of the where() calls; clauses and
	 * arguments only accumulate, since no method clears them.
	 */
	private final List<String> args = new ArrayList<String>();
	private String orderBy;
	private String limit;
	private ContentValues values;
	private String action = "select";

	public SqlBuilder() {
	}

	public SqlBuilder(SQLiteDatabase database) {
		this.database = database;
	}

	public void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}

	public SqlBuilder from(String table) {
		// Null columns make query return every column.
		return from(table, null);
	}

	public SqlBuilder from(String table, String[] columns) {
		this.table = table;
		this.columns = columns;
		return this;
	}

	public SqlBuilder select(String table, String[] columns) {
		return from(table, columns);
	}

	public SqlBuilder insertInto(String table) {
		this.table = table;
		this.action = "insert";
		return this;
	}

	public SqlBuilder into(String table) {
		return insertInto(table);
	}

	public SqlBuilder update(String table) {
		this.table = table;
		this.action = "update";
		return this;
	}

	/** Adds a clause with one "?" and its value. */
	public SqlBuilder where(String clause, Object value) {
		andWhere(clause);
		// String.valueOf turns a number into its text and a null value into the text null.
		args.add(String.valueOf(value));
		return this;
	}

	/** Adds a clause that holds its values. */
	public SqlBuilder andWhere(String clause) {
		// Each clause is wrapped in parentheses so an OR inside it stays grouped: where("a = ?",
		// 1).andWhere("b IS NULL") gives (a = ?) AND (b IS NULL) with arguments [1].
		if (where.length() > 0) {
			where.append(" AND ");
		}
		where.append('(').append(clause).append(')');
		return this;
	}

	public SqlBuilder orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	public SqlBuilder limit(String limit) {
		this.limit = limit;
		return this;
	}

	public SqlBuilder values(ContentValues values) {
		this.values = values;
		return this;
	}

	public ContentValues getValues() {
		return values;
	}

	private String whereClause() {
		// This is null when there are no clauses, so executeUpdate and executeDelete then act on
		// every row of the table.
		return where.length() == 0 ? null : where.toString();
	}

	private String[] whereArgs() {
		return args.isEmpty() ? null : args.toArray(new String[args.size()]);
	}

	public Cursor query() {
		return database.query(table, columns, whereClause(), whereArgs(), null, null, orderBy, limit);
	}

	public long executeInsert() {
		// Returns the new row id, or -1 if the insert fails.
		return database.insert(table, null, values);
	}

	public int executeUpdate() {
		return database.update(table, values, whereClause(), whereArgs());
	}

	public int executeDelete() {
		return database.delete(table, whereClause(), whereArgs());
	}

	@Override
	public String toString() {
		// Text for logging only: the arguments are shown as a list rather than bound into the
		// statement.
		String w = whereClause() == null ? "" : " WHERE " + where;
		if (action.equals("insert")) {
			return "INSERT INTO " + table + " " + values;
		} else if (action.equals("update")) {
			return "UPDATE " + table + " SET " + values + w + " " + args;
		}
		return "FROM " + table + w + " " + args + (orderBy == null ? "" : " ORDER BY " + orderBy)
				+ (limit == null ? "" : " LIMIT " + limit);
	}
}
