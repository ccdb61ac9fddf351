package entity

/**
 * Data of the order-verify reply (/cloud-order/api/verify); nothing in the app reads its fields
 * yet.
 */
class VerifyEntity
