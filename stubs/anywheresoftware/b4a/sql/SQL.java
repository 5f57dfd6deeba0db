// Stand-in for the B4A runtime's anywheresoftware.b4a.sql.SQL (with CursorWrapper), written from this app's call sites.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

/** An SQLite database file; ExecQuery2/ExecNonQuery2 bind their arguments. */
public class SQL {
	private SQLiteDatabase db;

	public void Initialize(String dir, String fileName, boolean createIfNecessary) {
		db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0));
	}

	public boolean IsInitialized() {
		return db != null;
	}

	public Cursor ExecQuery(String query) {
		return db.rawQuery(query, null);
	}

	public Cursor ExecQuery2(String query, String[] args) {
		return db.rawQuery(query, args);
	}

	/** The first column of the first row, or null when there is no row. */
	public String ExecQuerySingleResult(String query) {
		Cursor c = db.rawQuery(query, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public void ExecNonQuery(String statement) {
		db.execSQL(statement);
	}

	/** Strings, numbers, booleans, byte arrays and nulls are bound with their SQL types. */
	public void ExecNonQuery2(String statement, List args) {
		db.execSQL(statement, args.getObject().toArray());
	}

	public void BeginTransaction() {
		db.beginTransaction();
	}

	public void TransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	/** Commits when TransactionSuccessful was called, else rolls back. */
	public void EndTransaction() {
		db.endTransaction();
	}

	/** Columns are found by name without regard to case; GetString gives null for SQL NULL. */
	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
		private int column(String name) {
			Cursor c = getObject();
			int i = c.getColumnIndex(name);
			if (i >= 0)
				return i;
			String[] names = c.getColumnNames();
			for (i = 0; i < names.length; i++) {
				if (names[i].equalsIgnoreCase(name))
					return i;
			}
			throw new IllegalArgumentException("column '" + name + "' does not exist");
		}

		public int getRowCount() {
			return getObject().getCount();
		}

		public void setPosition(int position) {
			getObject().moveToPosition(position);
		}

		public int getColumnCount() {
			return getObject().getColumnCount();
		}

		public String GetColumnName(int index) {
			return getObject().getColumnName(index);
		}

		public String GetString(String column) {
			return getObject().getString(column(column));
		}

		public String GetString2(int index) {
			return getObject().getString(index);
		}

		public int GetInt(String column) {
			return getObject().getInt(column(column));
		}

		public Long GetLong(String column) {
			return getObject().getLong(column(column));
		}

		public Long GetLong2(int index) {
			return getObject().getLong(index);
		}

		public Double GetDouble(String column) {
			return getObject().getDouble(column(column));
		}

		public Double GetDouble2(int index) {
			return getObject().getDouble(index);
		}

		public void Close() {
			getObject().close();
		}
	}
}
