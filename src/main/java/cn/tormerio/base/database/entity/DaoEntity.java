package cn.tormerio.base.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_DaoEntity")
public class DaoEntity {

	@DatabaseField(generatedId = true)
	private int id;
}
