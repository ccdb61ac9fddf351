package app.config

/** The developer tools' records: each entity class with the greenDAO DAO that stores it. */
class StorageConfig(
    val daoBindings: ArrayList<DaoBinding> = arrayListOf()
)
