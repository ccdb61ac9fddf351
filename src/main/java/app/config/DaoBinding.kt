/*
 * Pairs an entity class with the greenDAO AbstractDao keyed by Long.
 */
package app.config

import org.greenrobot.greendao.AbstractDao

class DaoBinding(val entityClass: Class<Any>,
                 val dao: AbstractDao<Any, Long>) { }
