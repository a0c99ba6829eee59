// Stands in for Room 2.4's androidx.room.migration.AutoMigrationSpec, which the served room 2.3.0
// lacks. AppDatabase_Impl names it only as a type in its (uncalled) auto-migration methods.
package androidx.room.migration;

public interface AutoMigrationSpec {
}
