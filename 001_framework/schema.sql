-- Schema of 001_framework with sample users; passwords are plain, since the proxy filter
-- re-presents the stored user_pass as the password. db.sh loads it afresh.
DROP TABLE IF EXISTS fk_relation_user, fk_user_info, fk_user;
CREATE TABLE fk_user (
  id decimal(19,0) NOT NULL PRIMARY KEY,
  user_name varchar(64) NOT NULL UNIQUE,
  user_pass varchar(64) NOT NULL,
  is_deleted tinyint(1) NOT NULL DEFAULT 0,
  create_time datetime DEFAULT CURRENT_TIMESTAMP
);
CREATE TABLE fk_user_info (
  id decimal(19,0) NOT NULL PRIMARY KEY,
  fact_name varchar(64),
  user_company varchar(128),
  first_area decimal(19,0),
  second_area decimal(19,0),
  third_area decimal(19,0)
);
CREATE TABLE fk_relation_user (
  id decimal(19,0) NOT NULL PRIMARY KEY,
  user_id decimal(19,0) NOT NULL,
  relation_user_id decimal(19,0) NOT NULL,
  type varchar(16) NOT NULL,
  is_deleted tinyint(1) NOT NULL DEFAULT 0
);
INSERT INTO fk_user (id, user_name, user_pass) VALUES
  (1, 'admin', 'admin'), (2, 'zhangsan', 'zhangsan'), (3, 'lisi', 'lisi'), (4, 'wangwu', 'wangwu');
INSERT INTO fk_user_info VALUES
  (1, 'Administrator', 'Telrolia', 1, 1, 1), (2, 'Zhang San', 'Telrolia', 1, 2, 3),
  (3, 'Li Si', 'Telrolia', 1, 2, 4), (4, 'Wang Wu', 'Acme', 2, 5, 6);
INSERT INTO fk_relation_user VALUES (1, 2, 3, 'PROXY', 0);
