/*
 * Holds a fixed SQLite schema of seven tables (Dependency, WorkSpec, WorkTag, SystemIdInfo,
 * WorkName, WorkProgress, Preference) and the steps run around it. createAllTables and
 * dropAllTables hold the DDL, onOpen hands the open connection to the WorkDatabase_Impl behind
 * database and runs its callbacks, and onValidateSchema rebuilds the expected shape of every table
 * and compares it with what it gets back for each table name, stopping at the first difference.
 * The CREATE statements and the expected maps must change together: a column, key or index added
 * to one but not the other makes validation return false.
 */
package app.schema

import androidx.appcompat.app.a0_2
import androidx.work.impl.WorkDatabase_Impl
import helper.EnhanceTypeMap
import persistence.DatabaseConnection
import v0.b_2
import v0.e_2
import v0.f_2

/**
 * WorkManager's WorkDatabase open-helper delegate (variant 0), a library copy that R8 had merged
 * into RoomSchemaDelegate. Nothing here opens a WorkDatabase: it stays out of the build.
 */
class WorkSchemaDelegate(val database: DatabaseConnection, version: Int, val variant: Int) :
    EnhanceTypeMap(version) {
    /**
     * Only variant 0 has statements; any other variant creates nothing. WorkSpec is created after
     * Dependency although Dependency references it, which SQLite accepts because foreign key
     * targets are only looked up when rows are written.
     */
    override fun createAllTables(db: y0.c_2) {
        when (variant) {
            0 -> {
                // Dependency's key is the pair of ids, so one prerequisite link is stored once per
                // pair. Both columns reference WorkSpec.id with CASCADE on update and delete, so
                // deleting a WorkSpec row removes every Dependency row naming it on either side.
                db.A("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                db.A("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
                db.A("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
                // WorkSpec is the table every other table points to through work_spec_id. Its 25
                // columns are all NOT NULL except input_merger_class_name, required_network_type
                // and content_uri_triggers, and onValidateSchema expects exactly that pattern.
                db.A("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
                // The two WorkSpec indexes are on schedule_requested_at and period_start_time, and
                // they are the only indexes in the schema not built on a work_spec_id or
                // prerequisite_id column.
                db.A("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
                db.A("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
                // WorkTag and WorkName follow the same pattern: a two-column key of (value,
                // work_spec_id), a cascading reference to WorkSpec and an index on work_spec_id
                // alone, so lookups by id need not scan by the first key column.
                db.A("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                db.A("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
                // SystemIdInfo and WorkProgress are keyed by work_spec_id alone, so each WorkSpec
                // row has at most one row in each, and neither table has an index besides its key.
                db.A("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                db.A("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                db.A("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
                db.A("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                // Preference stands apart from WorkSpec: it has no foreign key, and long_value may
                // be NULL.
                db.A("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
                // room_master_table is not dropped in dropAllTables and not checked in
                // onValidateSchema. INSERT OR REPLACE keeps a single row for its fixed id, so
                // running createAllTables again overwrites that row instead of adding one.
                db.A("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.A("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
            }

        }
    }

    /**
     * Drops the seven schema tables for variant 0, in the order they were created, and leaves
     * room_master_table in place; IF EXISTS lets the drop run on a database where some tables are
     * missing.
     */
    override fun dropAllTables(db: y0.c_2) {
        when (variant) {
            0 -> {
                db.A("DROP TABLE IF EXISTS `Dependency`")
                db.A("DROP TABLE IF EXISTS `WorkSpec`")
                db.A("DROP TABLE IF EXISTS `WorkTag`")
                db.A("DROP TABLE IF EXISTS `SystemIdInfo`")
                db.A("DROP TABLE IF EXISTS `WorkName`")
                db.A("DROP TABLE IF EXISTS `WorkProgress`")
                db.A("DROP TABLE IF EXISTS `Preference`")
                // The cast throws ClassCastException when database is some other
                // DatabaseConnection; onCreate and onOpen depend on the same cast.
                val _db = database as WorkDatabase_Impl
                val callbacks = _db.callbacks
                if (callbacks != null) {
                    for (i in callbacks.indices) {
                        // the callbacks have no work to do on a destructive migration
                    }
                }
            }

        }
    }

    /**
     * Does nothing for variants other than 0.
     */
    override fun onCreate(db: y0.c_2) {
        when (variant) {
            0 -> {
                val _db = database as WorkDatabase_Impl
                val callbacks = _db.callbacks
                if (callbacks != null) {
                    for (i in callbacks.indices) {
                        // the callbacks have no work to do on creation
                    }
                }
            }

        }
    }

    /**
     * For variant 0 the steps run in a fixed order: store db on the WorkDatabase_Impl, switch on
     * foreign keys, call internalInitialize, then call onOpen on each callback in list order with
     * the same db. Other variants do nothing here.
     */
    override fun onOpen(db: y0.c_2) {
        when (variant) {
            0 -> {
                val _db = database as WorkDatabase_Impl
                _db.database = db
                db.A("PRAGMA foreign_keys = ON")
                (database as WorkDatabase_Impl).internalInitialize(db)
                // callbacks may be null, in which case no callback is told about the open.
                val callbacks = (database as WorkDatabase_Impl).callbacks
                if (callbacks != null) {
                    for (i in callbacks.indices) {
                        callbacks[i].onOpen(db)
                    }
                }
            }

        }
    }

    /**
     * Both branches make the same call, so the result does not depend on variant.
     */
    override fun onPostMigrate(db: y0.c_2) {
        when (variant) {
            0 -> com.bumptech.glide.d_2.e0(db)
            else -> com.bumptech.glide.d_2.e0(db)
        }
    }

    /**
     * Unlike the other methods, the when has only an else branch, so validation runs for every
     * variant. Tables are checked in creation order and the first mismatch returns at once, so a
     * report names one table even when several differ; a0_2(true, null) is reached only when all
     * seven match.
     */
    override fun onValidateSchema(db: y0.c_2): a0_2 {
        return when (variant) {
            else -> {
                // Each column map is sized to its column count. The leading number given for a
                // column matches its place in the PRIMARY KEY clause of createAllTables (1 and 2
                // here for the two-column key, 0 for columns outside the key), and the true or
                // false matches NOT NULL in the CREATE statement.
                val _columnsDependency = HashMap<String, b_2>(2)
                _columnsDependency.put(
                    "work_spec_id",
                    b_2(1, "work_spec_id", "TEXT", null, true, 1))
                _columnsDependency.put(
                    "prerequisite_id",
                    b_2(2, "prerequisite_id", "TEXT", null, true, 1))
                // Two entries, one per FOREIGN KEY clause of Dependency; each names WorkSpec, the
                // two CASCADE actions, the local column and the referenced id column, in the same
                // shape as the clause in createAllTables.
                val _foreignKeysDependency = HashSet<v0.c_2>(2)
                _foreignKeysDependency.add(v0.c_2(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    listOf("work_spec_id"),
                    listOf("id")))
                _foreignKeysDependency.add(v0.c_2(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    listOf("prerequisite_id"),
                    listOf("id")))
                // The index names must equal the names in the CREATE INDEX statements, since the
                // expected value is compared as a whole with what is returned for the table.
                val _indicesDependency = HashSet<e_2>(2)
                _indicesDependency.add(e_2(
                    "index_Dependency_work_spec_id",
                    listOf("work_spec_id")))
                _indicesDependency.add(e_2(
                    "index_Dependency_prerequisite_id",
                    listOf("prerequisite_id")))
                val _infoDependency =
                    f_2("Dependency", _columnsDependency, _foreignKeysDependency, _indicesDependency)
                // f_2.a is given the same db and the bare table name; its result is what the
                // expected value is compared against.
                val _existingDependency = f_2.a(db, "Dependency")
                // The comparison goes through equals on the whole expected value, so a difference
                // in any column, reference or index of Dependency fails it.
                if (!_infoDependency.equals(_existingDependency)) {
                    // The message puts the expected and the returned descriptions one after the
                    // other, so a mismatch can be read off by comparing the two blocks.
                    return a0_2(
                        false,
                        ("Dependency(androidx.work.impl.model.Dependency).\n"
                                + " Expected:\n"
                                + _infoDependency
                                + "\n"
                                + " Found:\n"
                                + _existingDependency))
                }
                // 25 entries, one per column of the WorkSpec CREATE statement; only id carries 1
                // because it is the whole primary key.
                val _columnsWorkSpec = HashMap<String, b_2>(25)
                _columnsWorkSpec.put("id", b_2(1, "id", "TEXT", null, true, 1))
                _columnsWorkSpec.put("state", b_2(0, "state", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "worker_class_name",
                    b_2(0, "worker_class_name", "TEXT", null, true, 1))
                // Three WorkSpec columns carry false here (input_merger_class_name,
                // required_network_type, content_uri_triggers), the same three declared without
                // NOT NULL in createAllTables.
                _columnsWorkSpec.put(
                    "input_merger_class_name",
                    b_2(0, "input_merger_class_name", "TEXT", null, false, 1))
                _columnsWorkSpec.put("input", b_2(0, "input", "BLOB", null, true, 1))
                _columnsWorkSpec.put("output", b_2(0, "output", "BLOB", null, true, 1))
                _columnsWorkSpec.put(
                    "initial_delay",
                    b_2(0, "initial_delay", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "interval_duration",
                    b_2(0, "interval_duration", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "flex_duration",
                    b_2(0, "flex_duration", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "run_attempt_count",
                    b_2(0, "run_attempt_count", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "backoff_policy",
                    b_2(0, "backoff_policy", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "backoff_delay_duration",
                    b_2(0, "backoff_delay_duration", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "period_start_time",
                    b_2(0, "period_start_time", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "minimum_retention_duration",
                    b_2(0, "minimum_retention_duration", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "schedule_requested_at",
                    b_2(0, "schedule_requested_at", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "run_in_foreground",
                    b_2(0, "run_in_foreground", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "out_of_quota_policy",
                    b_2(0, "out_of_quota_policy", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "required_network_type",
                    b_2(0, "required_network_type", "INTEGER", null, false, 1))
                _columnsWorkSpec.put(
                    "requires_charging",
                    b_2(0, "requires_charging", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "requires_device_idle",
                    b_2(0, "requires_device_idle", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "requires_battery_not_low",
                    b_2(0, "requires_battery_not_low", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "requires_storage_not_low",
                    b_2(0, "requires_storage_not_low", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "trigger_content_update_delay",
                    b_2(0, "trigger_content_update_delay", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "trigger_max_content_delay",
                    b_2(0, "trigger_max_content_delay", "INTEGER", null, true, 1))
                _columnsWorkSpec.put(
                    "content_uri_triggers",
                    b_2(0, "content_uri_triggers", "BLOB", null, false, 1))
                // WorkSpec declares no FOREIGN KEY, so this set stays empty; a reference added to
                // the CREATE statement must also be added here or validation fails.
                val _foreignKeysWorkSpec = HashSet<v0.c_2>(0)
                // Holds the two WorkSpec indexes, with names equal to those in createAllTables.
                val _indicesWorkSpec = HashSet<e_2>(2)
                _indicesWorkSpec.add(e_2(
                    "index_WorkSpec_schedule_requested_at",
                    listOf("schedule_requested_at")))
                _indicesWorkSpec.add(e_2(
                    "index_WorkSpec_period_start_time",
                    listOf("period_start_time")))
                val _infoWorkSpec =
                    f_2("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec, _indicesWorkSpec)
                val _existingWorkSpec = f_2.a(db, "WorkSpec")
                if (!_infoWorkSpec.equals(_existingWorkSpec)) {
                    return a0_2(
                        false,
                        ("WorkSpec(androidx.work.impl.model.WorkSpec).\n"
                                + " Expected:\n"
                                + _infoWorkSpec
                                + "\n"
                                + " Found:\n"
                                + _existingWorkSpec))
                }
                // WorkTag's key order is tag then work_spec_id, matching PRIMARY KEY(tag,
                // work_spec_id), hence 1 and 2.
                val _columnsWorkTag = HashMap<String, b_2>(2)
                _columnsWorkTag.put("tag", b_2(1, "tag", "TEXT", null, true, 1))
                _columnsWorkTag.put(
                    "work_spec_id",
                    b_2(2, "work_spec_id", "TEXT", null, true, 1))
                val _foreignKeysWorkTag = HashSet<v0.c_2>(1)
                _foreignKeysWorkTag.add(v0.c_2(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    listOf("work_spec_id"),
                    listOf("id")))
                val _indicesWorkTag = HashSet<e_2>(1)
                _indicesWorkTag.add(e_2(
                    "index_WorkTag_work_spec_id",
                    listOf("work_spec_id")))
                val _infoWorkTag = f_2("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag)
                val _existingWorkTag = f_2.a(db, "WorkTag")
                if (!_infoWorkTag.equals(_existingWorkTag)) {
                    return a0_2(
                        false,
                        ("WorkTag(androidx.work.impl.model.WorkTag).\n"
                                + " Expected:\n"
                                + _infoWorkTag
                                + "\n"
                                + " Found:\n"
                                + _existingWorkTag))
                }
                // work_spec_id alone is the key of SystemIdInfo, so it carries 1 and system_id
                // carries 0.
                val _columnsSystemIdInfo = HashMap<String, b_2>(2)
                _columnsSystemIdInfo.put(
                    "work_spec_id",
                    b_2(1, "work_spec_id", "TEXT", null, true, 1))
                _columnsSystemIdInfo.put(
                    "system_id",
                    b_2(0, "system_id", "INTEGER", null, true, 1))
                // One entry, matching the single cascading reference from SystemIdInfo to
                // WorkSpec.id.
                val _foreignKeysSystemIdInfo = HashSet<v0.c_2>(1)
                _foreignKeysSystemIdInfo.add(v0.c_2(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    listOf("work_spec_id"),
                    listOf("id")))
                // Empty because SystemIdInfo has no CREATE INDEX statement.
                val _indicesSystemIdInfo = HashSet<e_2>(0)
                val _infoSystemIdInfo = f_2("SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo, _indicesSystemIdInfo)
                val _existingSystemIdInfo = f_2.a(db, "SystemIdInfo")
                if (!_infoSystemIdInfo.equals(_existingSystemIdInfo)) {
                    return a0_2(
                        false,
                        ("SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n"
                                + " Expected:\n"
                                + _infoSystemIdInfo
                                + "\n"
                                + " Found:\n"
                                + _existingSystemIdInfo))
                }
                // WorkName uses the same key shape as WorkTag: name first, work_spec_id second.
                val _columnsWorkName = HashMap<String, b_2>(2)
                _columnsWorkName.put("name", b_2(1, "name", "TEXT", null, true, 1))
                _columnsWorkName.put(
                    "work_spec_id",
                    b_2(2, "work_spec_id", "TEXT", null, true, 1))
                val _foreignKeysWorkName = HashSet<v0.c_2>(1)
                _foreignKeysWorkName.add(v0.c_2(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    listOf("work_spec_id"),
                    listOf("id")))
                val _indicesWorkName = HashSet<e_2>(1)
                _indicesWorkName.add(e_2(
                    "index_WorkName_work_spec_id",
                    listOf("work_spec_id")))
                val _infoWorkName = f_2("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName)
                val _existingWorkName = f_2.a(db, "WorkName")
                if (!_infoWorkName.equals(_existingWorkName)) {
                    return a0_2(
                        false,
                        ("WorkName(androidx.work.impl.model.WorkName).\n"
                                + " Expected:\n"
                                + _infoWorkName
                                + "\n"
                                + " Found:\n"
                                + _existingWorkName))
                }
                // WorkProgress is keyed by work_spec_id alone, and progress is NOT NULL, hence
                // true for both columns.
                val _columnsWorkProgress = HashMap<String, b_2>(2)
                _columnsWorkProgress.put(
                    "work_spec_id",
                    b_2(1, "work_spec_id", "TEXT", null, true, 1))
                _columnsWorkProgress.put("progress", b_2(0, "progress", "BLOB", null, true, 1))
                val _foreignKeysWorkProgress = HashSet<v0.c_2>(1)
                _foreignKeysWorkProgress.add(v0.c_2(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    listOf("work_spec_id"),
                    listOf("id")))
                // WorkProgress has no index besides its key, so this set is empty.
                val _indicesWorkProgress = HashSet<e_2>(0)
                val _infoWorkProgress = f_2("WorkProgress", _columnsWorkProgress, _foreignKeysWorkProgress, _indicesWorkProgress)
                val _existingWorkProgress = f_2.a(db, "WorkProgress")
                if (!_infoWorkProgress.equals(_existingWorkProgress)) {
                    return a0_2(
                        false,
                        ("WorkProgress(androidx.work.impl.model.WorkProgress).\n"
                                + " Expected:\n"
                                + _infoWorkProgress
                                + "\n"
                                + " Found:\n"
                                + _existingWorkProgress))
                }
                // Preference has no foreign keys and no indexes, so only its two columns are
                // checked.
                val _columnsPreference = HashMap<String, b_2>(2)
                _columnsPreference.put("key", b_2(1, "key", "TEXT", null, true, 1))
                // long_value carries false because its CREATE statement has no NOT NULL, unlike
                // key.
                _columnsPreference.put("long_value", b_2(0, "long_value", "INTEGER", null, false, 1))
                val _foreignKeysPreference = HashSet<v0.c_2>(0)
                val _indicesPreference = HashSet<e_2>(0)
                val _infoPreference = f_2("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference)
                val _existingPreference = f_2.a(db, "Preference")
                if (!_infoPreference.equals(_existingPreference)) {
                    return a0_2(
                        false,
                        ("Preference(androidx.work.impl.model.Preference).\n"
                                + " Expected:\n"
                                + _infoPreference
                                + "\n"
                                + " Found:\n"
                                + _existingPreference))
                }
                // Reached only after all seven tables matched; room_master_table is never checked.
                return a0_2(true, null)
            }

        }
    }
}
